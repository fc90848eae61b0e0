/*
 * Registers the weather alerts feature with Koin so the mapper feeds GetWeatherAlerts, which
 * AlertsViewModel gets along with a dispatcher provider and an IActiveZipTracker.
 */
package com.torneren.android.feature_weather_alerts.di

import com.elnefen.magnumapi.network.WeatherDataGetter
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.location.IActiveZipTracker
import com.torneren.android.feature_weather_alerts.data.WeatherAlertsMapper
import com.torneren.android.feature_weather_alerts.domain.GetWeatherAlerts
import com.torneren.android.feature_weather_alerts.presentation.AlertsViewModel
import org.koin.dsl.module

val alertsModule = module {
    // Every definition here is a factory, so each get() builds a new instance. WeatherDataGetter,
    // CoroutineDispatcherProvider and IActiveZipTracker must be registered in the Koin graph or
    // resolution fails at runtime.
    factory { WeatherAlertsMapper() }
    factory { GetWeatherAlerts(get<WeatherDataGetter>(), get<WeatherAlertsMapper>()) }
    factory {
        AlertsViewModel(
            get<CoroutineDispatcherProvider>(),
            get<GetWeatherAlerts>(),
            get<IActiveZipTracker>()
        )
    }
}
