/*
 * Fetches alerts for one zip code and maps a successful response into the domain model, keeping
 * errors as the Throwable side of Either.
 */
package com.torneren.android.feature_weather_alerts.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.convertToHubResult
import com.torneren.android.feature_weather_alerts.data.WeatherAlertsMapper
import com.torneren.android.feature_weather_alerts.domain.models.WeatherAlertsForLocation

class GetWeatherAlerts(
    private val weatherDataGetter: WeatherDataGetter,
    private val weatherAlertsMapper: WeatherAlertsMapper
) {

    /**
     * Suspends on the network call, then converts the result to Either. The mapper runs only on
     * the success value.
     */
    suspend fun execute(zipcode: String): Either<Throwable, WeatherAlertsForLocation> {
        return weatherDataGetter.getAlerts(zipcode).convertToHubResult().map(weatherAlertsMapper::map)
    }

}
