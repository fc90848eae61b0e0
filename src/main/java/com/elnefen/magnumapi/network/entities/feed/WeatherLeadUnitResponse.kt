/*
 * Models a weather_lead feed unit holding an optional radar URL and a closings count (default 0),
 * flagged as needing both simple and full weather data.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.FeedUnit

data class WeatherLeadUnitResponse(
    val radar_url: String? = null,
    val closings: Int? = 0
) : FeedUnit(type = UnitType.weather_lead), WeatherConsumer {
    override val needsSimpleWeatherData = true
    override val needsFullWeatherData = true
}
