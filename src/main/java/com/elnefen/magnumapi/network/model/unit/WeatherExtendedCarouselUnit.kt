/*
 * Feed unit carrying the carousel's text-tab and extended-tab lists, with its unit type passed to
 * FeedUnit's constructor.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

data class WeatherExtendedCarouselUnit(
        val textTab: List<WeatherExtendedCarouselTextDayPartItem>,
        val extendedTab: List<WeatherExtendedCarouselExtendedItem>
) : FeedUnit(UnitType.weather_extended_carousel)
