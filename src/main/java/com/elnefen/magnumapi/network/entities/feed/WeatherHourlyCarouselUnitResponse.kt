/*
 * A feed unit of type weather_hourly_carousel with no fields of its own. Through WeatherConsumer
 * it asks for full weather data only, because needsSimpleWeatherData is false.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.FeedUnit

class WeatherHourlyCarouselUnitResponse : FeedUnit(UnitType.weather_hourly_carousel), WeatherConsumer {

    override val needsSimpleWeatherData = false
    override val needsFullWeatherData = true

}
