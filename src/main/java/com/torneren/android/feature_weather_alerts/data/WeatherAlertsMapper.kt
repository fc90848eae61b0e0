/*
 * Turns an AlertsData response into the domain WeatherAlertsForLocation by joining city and state
 * into one name and passing each alert through mapAlert.
 */
package com.torneren.android.feature_weather_alerts.data

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.content.weather.Alert
import com.elnefen.magnumapi.network.model.data.AlertsData
import com.torneren.android.feature_weather_alerts.domain.models.WeatherAlert
import com.torneren.android.feature_weather_alerts.domain.models.WeatherAlertsForLocation

class WeatherAlertsMapper {

    fun map(source: AlertsData): WeatherAlertsForLocation {
        // Null city or state is dropped before joining, so "Austin" with "TX" gives "Austin, TX"
        // and a null state gives just "Austin".
        return WeatherAlertsForLocation(
            locationName = listOfNotNull(source.city, source.state).joinToString(", "),
            alerts = source.alerts.makeSafe().map { mapAlert(it) }
        )
    }

    private fun mapAlert(source: Alert): WeatherAlert {
        return WeatherAlert(
            type = source.type,
            text = source.text,
            startTimeUtc = source.start_time_utc,
            endTimeUtc = source.end_time_utc
        )
    }

}
