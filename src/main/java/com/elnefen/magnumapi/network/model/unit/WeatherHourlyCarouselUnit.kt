/*
 * Feed unit that carries an ordered list of hourly carousel items.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

data class WeatherHourlyCarouselUnit(
    val hours: List<WeatherHourlyCarouselItem>
) : FeedUnit() {
    /**
     * The type is set here because the no-argument FeedUnit constructor is used.
     */
    init {
        type = UnitType.weather_hourly_carousel
    }
}
