/*
 * Feed unit for home weather: location, current conditions, radar link, optional featured media,
 * and alert and closing counts.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.type.WeatherIconType

data class WeatherHomeUnit(
        val alerts: Int = 0,
        val city: String = "",
        val state: String = "",
        val zip: String = "",
        val temp: Int?,
        val icon: WeatherIconType = WeatherIconType.unknown,
        val feelsLike: Int?,
        val conditions: String = "",
        val chancePrecip: Int?,
        val radarUrl: String = "",
        val feature: MediaStub? = null,
        val closings: Int = 0
) : FeedUnit() {
    init {
        // The type is set here because this unit calls FeedUnit's no-argument constructor.
        type = UnitType.weather_home
    }
}
