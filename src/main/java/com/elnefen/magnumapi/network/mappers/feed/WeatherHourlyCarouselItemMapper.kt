/*
 * Maps one hourly forecast entry to a carousel item by copying the display time, temperatures and
 * sky text and resolving the icon name to an icon type.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselItem

internal class WeatherHourlyCarouselItemMapper :
    BaseMapper<FullWeather.HourlyResponse, WeatherHourlyCarouselItem> {

    /**
     * Precipitation chance is clamped to a percentage, so 120 becomes 100 and -5 becomes 0.
     */
    @Throws(ApiException::class)
    override fun map(source: FullWeather.HourlyResponse): WeatherHourlyCarouselItem = WeatherHourlyCarouselItem(
        time = source.hour_display,
        temperature = source.temp_f,
        icon = WeatherIconType.getIconType(source.icon_name),
        sky = source.sky_long,
        feelsLike = source.feels_like_f,
        chanceOfPrecipitation = source.precip_chance.coerceIn(0, 100)
    )
}
