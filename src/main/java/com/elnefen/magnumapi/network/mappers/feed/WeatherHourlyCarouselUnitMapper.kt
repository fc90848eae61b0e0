/*
 * Builds the hourly carousel from the hourly list of the full weather body given at construction,
 * mapping each hour with the item mapper.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.entities.feed.WeatherHourlyCarouselUnitResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselUnit

class WeatherHourlyCarouselUnitMapper(
    private val fullWeather: FullWeather.BodyResponse
) : BaseMapper<WeatherHourlyCarouselUnitResponse, WeatherHourlyCarouselUnit> {
    /**
     * An empty hourly list throws ApiException. A non-empty list in which every hour fails still
     * yields a unit, with an empty list.
     */
    @Throws(ApiException::class)
    override fun map(source: WeatherHourlyCarouselUnitResponse): WeatherHourlyCarouselUnit = fullWeather.hourly
        .takeIf { it.isNotEmpty() }
        ?.let { list ->
            val mapper = WeatherHourlyCarouselItemMapper()
            // hours that fail to map are skipped
            list.makeSafe()
                .mapNotNull {
                    try {
                        mapper.map(it)
                    } catch (e: ApiException) {
                        // Only ApiException is swallowed here; any other exception from the item
                        // mapper propagates out of map.
                        null
                    }
                }
                .let(::WeatherHourlyCarouselUnit)
        }
        ?: throw ApiException("Full weather.hourly is empty")
}
