/*
 * Turns daily forecast entries into carousel items, one for each day whose name
 * UserFriendlyWeekDayAlias recognizes. The first two entries are labelled TODAY and TOMORROW by
 * their position, and later ones by their own day. Days that are not recognized, and entries that
 * throw while being built, are skipped.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselExtendedItem

class WeatherExtendedCarouselExtendedItemsMapper(
    private val timezone: String? = null,
) : BaseMapper<List<FullWeather.DailyResponse>, List<WeatherExtendedCarouselExtendedItem>> {

    override fun map(source: List<FullWeather.DailyResponse>): List<WeatherExtendedCarouselExtendedItem> =
        source.mapIndexedNotNull { index, it -> mapItem(index, it) }

    private fun mapItem(index: Int, item: FullWeather.DailyResponse): WeatherExtendedCarouselExtendedItem? {
        // Today weather item contains weekday "Thu"
        // but should be displayed as "Today"
        // Determine fullDate by dayName

        val fullDate: UserFriendlyWeekDayAlias = UserFriendlyWeekDayAlias.getByName(item.day)
            ?: return null

        // The index counts raw source positions. If entry 0 is skipped for an unknown day name,
        // entry 1 is still labelled TOMORROW, and no item is labelled TODAY.
        val shortDate: UserFriendlyWeekDayAlias = when (index) {
            0 -> UserFriendlyWeekDayAlias.TODAY
            1 -> UserFriendlyWeekDayAlias.TOMORROW
            else -> fullDate
        }
        // precip_chance is clamped to 0–100, so 120 becomes 100. An exception here is logged, the
        // item becomes null, and mapIndexedNotNull then drops it.
        try {
            return WeatherExtendedCarouselExtendedItem(
                weekDay = fullDate,
                weekDayAlias = shortDate,
                monthAndDay = item.date_display,
                chanceOfPrecipitation = item.precip_chance.coerceIn(0, 100),
                temperatureHigh = item.high_f,
                temperatureLow = item.low_f,
                skyCondition = item.sky_text,
                weatherIcon = WeatherIconType.getIconType(item.icon_name),
                timezone = timezone ?: "",
            )
        } catch (e: Exception) {
            println("$LOG_TAG W: Error mapping FullWeather.DailyResponse to WeatherExtendedCarouselExtendedItem")
            e.printStackTrace()
        }
        return null
    }
}
