/*
 * A feed unit of type weather_extended_carousel with no data of its own. Through WeatherConsumer
 * it asks for full weather data but not simple weather data.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.FeedUnit

class WeatherExtendedCarouselUnitResponse : FeedUnit(UnitType.weather_extended_carousel), WeatherConsumer {

    override val needsSimpleWeatherData = false
    override val needsFullWeatherData = true

}
