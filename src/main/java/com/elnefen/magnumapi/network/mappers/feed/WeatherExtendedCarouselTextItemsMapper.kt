/*
 * Turns the daily forecast list into text carousel entries, two per day: a day-part description
 * and a night-part description that share one weekday alias. A day whose alias cannot be resolved
 * is skipped, and so is a day whose mapping throws. Blank descriptions are dropped at the end.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.DayPart
import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselTextDayPartItem

internal class WeatherExtendedCarouselTextItemsMapper :
    BaseMapper<List<FullWeather.DailyResponse>, List<WeatherExtendedCarouselTextDayPartItem>> {
    override fun map(source: List<FullWeather.DailyResponse>): List<WeatherExtendedCarouselTextDayPartItem> {
        val items = mutableListOf<WeatherExtendedCarouselTextDayPartItem>()
        // Index 0 always becomes TODAY and index 1 TOMORROW, whatever daily.day says. Later days
        // are looked up by daily.day, and a null result skips that day.
        source.forEachIndexed { index, daily ->
            try {
                val dayAlias = when (index) {
                    0 -> UserFriendlyWeekDayAlias.TODAY
                    1 -> UserFriendlyWeekDayAlias.TOMORROW
                    else -> UserFriendlyWeekDayAlias.getByName(daily.day)
                } ?: return@forEachIndexed // we need weekday name to create the object

                WeatherExtendedCarouselTextDayPartItem(
                    weekDayAlias = dayAlias,
                    dayPart = DayPart.DAY,
                    description = daily.desc_day
                ).let(items::add)

                WeatherExtendedCarouselTextDayPartItem(
                    weekDayAlias = dayAlias,
                    dayPart = DayPart.NIGHT,
                    description = daily.desc_night
                ).let(items::add)
            } catch (e: Exception) {
                // The error is logged and only the failing day is lost. If the DAY entry was added
                // before the throw, that entry stays in the list.
                println("$LOG_TAG W: Error mapping FullWeather.DailyResponse to WeatherExtendedCarouselTextDayPartItem")
                e.printStackTrace()
            }
        }
        // Filtering after the loop removes each half of a day on its own. For example, a blank
        // desc_night leaves only that day's DAY entry.
        return items.filter { it.description.isNotBlank() }
    }
}
