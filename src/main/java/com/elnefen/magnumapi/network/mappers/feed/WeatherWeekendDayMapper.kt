/*
 * Turns one daily forecast into a day-and-night pair for a weekend view, or returns null for days
 * it excludes. Labels are relative to the current date, which comes from Calendar in the default
 * time zone.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendDayPart
import java.util.Calendar

@Suppress("MagicNumber")
class WeatherWeekendDayMapper(
    private val weekDay: Int,
) : BaseMapper<FullWeather.DailyResponse, Pair<WeatherWeekendDayPart, WeatherWeekendDayPart>?> {

    @Throws(ApiException::class)
    override fun map(source: FullWeather.DailyResponse): Pair<WeatherWeekendDayPart, WeatherWeekendDayPart>? {
        val calendar = Calendar.getInstance()

        val weekDayToday = calendar.get(Calendar.DAY_OF_WEEK)

        // Adding one day to the day of year rolls across week and year ends, so the day after
        // Saturday is Sunday (1).
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val weekDayTomorrow = calendar.get(Calendar.DAY_OF_WEEK)

        // Returns null when today is Saturday and the requested day is Friday, or when today is
        // Sunday and the requested day is anything but Sunday.
        if (weekDayToday == Calendar.SATURDAY && weekDay == Calendar.FRIDAY ||
            weekDayToday == Calendar.SUNDAY && weekDay != Calendar.SUNDAY
        ) {
            return null
        }

        // A match with today is checked before a match with tomorrow. Any other day takes its
        // label from WEEKDAYS_NAMES at weekDay minus one, and its night label adds " Night".
        val dayPairs = when (weekDay) {
            weekDayToday -> ("Today" to "Tonight")
            weekDayTomorrow -> ("Tomorrow" to "Tomorrow Night")
            else -> (WEEKDAYS_NAMES[weekDay - 1] to WEEKDAYS_NAMES[weekDay - 1] + " Night")
        }

        return Pair(
            first = WeatherWeekendDayPart(
                weekDay,
                dayPairs.first,
                source.desc_day,
                WeatherIconType.getIconType(source.icon_name_day)
            ),
            second = WeatherWeekendDayPart(
                weekDay,
                dayPairs.second,
                source.desc_night,
                WeatherIconType.getIconType(source.icon_name_night)
            )
        )
    }
}
