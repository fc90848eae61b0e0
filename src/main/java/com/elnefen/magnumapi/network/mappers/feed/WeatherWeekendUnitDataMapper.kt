/*
 * Turns a weekend unit response into a WeatherWeekendUnit, using a FullWeather body given at
 * construction, so one mapper instance belongs to one weather response. The unit itself supplies
 * only time zones; every forecast part comes from fullWeather.daily.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendUnitResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendUnit
import java.util.Calendar

/**
 * Day names in Calendar DAY_OF_WEEK order (Sunday = 1), indexed as weekDay - 1.
 */
internal val WEEKDAYS_NAMES = arrayOf(
    "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
)

/**
 * Builds the weekend unit from the full weather's daily forecast: for Friday, Saturday and Sunday
 * the first daily entry named after that day gives a day and a night part (WeatherWeekendDayMapper
 * leaves out the days already past). The time zones come from the unit, else from the weather.
 */
class WeatherWeekendUnitDataMapper(
    private val fullWeather: FullWeather.BodyResponse
) : BaseMapper<WeatherWeekendUnitResponse, WeatherWeekendUnit> {

    @Throws(ApiException::class)
    override fun map(source: WeatherWeekendUnitResponse): WeatherWeekendUnit {
        // Calendar.FRIDAY, SATURDAY and SUNDAY are 6, 7 and 1, so the names looked up are
        // WEEKDAYS_NAMES[5] "Friday", [6] "Saturday" and [0] "Sunday", compared ignoring case. A
        // day with no daily entry, or one the day mapper returns null for, is skipped. The rest
        // are flattened as [Friday first, Friday second, Saturday first, ...], so the list holds
        // 0, 2, 4 or 6 parts.
        val dayParts = listOf(Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
            .mapNotNull { weekDay ->
                fullWeather.daily
                    .firstOrNull { it.day.equals(WEEKDAYS_NAMES[weekDay - 1], true) }
                    ?.let { WeatherWeekendDayMapper(weekDay).map(it) }
            }
            .flatMap { listOf(it.first, it.second) }

        // A zone present in the unit wins; a null one falls back to the weather's.
        return WeatherWeekendUnit(
            dayParts = dayParts,
            timezoneShort = source.tz ?: fullWeather.tz,
            timezoneLong = source.tz_long ?: fullWeather.tz_long
        )
    }
}
