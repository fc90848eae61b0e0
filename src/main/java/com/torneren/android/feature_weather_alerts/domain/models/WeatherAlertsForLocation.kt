/*
 * Pairs a display location name with the alerts reported for it.
 */
package com.torneren.android.feature_weather_alerts.domain.models

data class WeatherAlertsForLocation(
    val locationName: String,
    val alerts: List<WeatherAlert>
)
