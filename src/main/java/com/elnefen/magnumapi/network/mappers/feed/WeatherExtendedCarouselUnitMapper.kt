/*
 * Builds the extended weather carousel from the full weather body given at construction. The text
 * tab comes from the daily text mapper. The extended tab comes from the extended mapper, which
 * also receives the body's tz_long.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselUnit

internal class WeatherExtendedCarouselUnitMapper(
    private val fullWeather: FullWeather.BodyResponse
) : BaseMapper<WeatherExtendedCarouselUnitResponse, WeatherExtendedCarouselUnit> {
    override fun map(source: WeatherExtendedCarouselUnitResponse): WeatherExtendedCarouselUnit = WeatherExtendedCarouselUnit(
        textTab = WeatherExtendedCarouselTextItemsMapper().map(fullWeather.daily),
        extendedTab = WeatherExtendedCarouselExtendedItemsMapper(fullWeather.tz_long).map(fullWeather.daily)
    )
}
