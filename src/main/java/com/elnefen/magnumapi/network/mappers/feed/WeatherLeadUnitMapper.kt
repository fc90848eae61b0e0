/*
 * Builds the lead weather unit from two sources. The simple weather snapshot supplies location,
 * alerts and current conditions. The full weather body supplies wind, humidity, records, sun times
 * and the first hourly precipitation chance. Only the radar URL and closings come from the feed
 * response. Sunrise and sunset text is normalised by prettifyTime, and a four-entry mini outlook
 * is built from the first two daily entries.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.entities.feed.WeatherLeadUnitResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.MiniOutlookItem
import com.elnefen.magnumapi.network.model.unit.WeatherDayPart
import com.elnefen.magnumapi.network.model.unit.WeatherLeadUnit
import java.util.Locale

class WeatherLeadUnitMapper(
    private val simpleWeather: SimpleWeather,
    private val fullWeather: FullWeather.BodyResponse
) : BaseMapper<WeatherLeadUnitResponse, WeatherLeadUnit> {

    @Throws(ApiException::class)
    override fun map(source: WeatherLeadUnitResponse): WeatherLeadUnit {
        val today = fullWeather.daily.getOrNull(0)
        val tomorrow = fullWeather.daily.getOrNull(1)

        // The outlook needs both today and tomorrow; with fewer than two daily entries it is empty
        // rather than partial.
        val outlookItems = if (today == null || tomorrow == null) {
            emptyList()
        } else {
            mapOutlookItems(today, tomorrow)
        }

        return WeatherLeadUnit(
            alerts = simpleWeather.alerts_count,
            city = simpleWeather.city,
            state = simpleWeather.state,
            zip = simpleWeather.zip,
            temp = simpleWeather.current.temp_f,
            tz_long = simpleWeather.tz_long,
            icon = simpleWeather.current.icon_name,
            feelsLike = simpleWeather.current.feels_like_f,
            conditions = simpleWeather.current.sky,
            chancePrecip = fullWeather.hourly.getOrNull(0)?.precip_chance,
            windDirection = fullWeather.current.wind_dir_card,
            windSpeed = fullWeather.current.wind_speed_mph,
            humidity = fullWeather.current.rel_humidity,
            sunrise = prettifyTime(fullWeather.daily.getOrNull(0)?.sunrise),
            sunset = prettifyTime(fullWeather.daily.getOrNull(0)?.sunset),
            recordHigh = fullWeather.historical.record_high_f,
            recordLow = fullWeather.historical.record_low_f,
            radarUrl = source.radar_url ?: "",
            miniOutlook = outlookItems,
            closings = source.closings ?: 0
        )
    }

    private fun prettifyTime(time: String?): String? {
        if (time.isNullOrBlank()) return null

        // Null or blank input returns null. Any other input is returned unchanged unless the
        // hour:minute parse below succeeds, so text with no colon, such as "sunrise", comes back
        // as is.
        var pretty = time

        // The marker is searched for after lowercasing and removing dots, so "AM", "a.m." and "am"
        // all give "am", which is then rewritten as "a.m.". With no marker it stays null and is
        // left out of the result.
        val amPm = time.toLowerCase(Locale.US)
            .replace(".", "")
            .findAnyOf(listOf("am", "pm"), 0, false)
            ?.second
            ?.replace("m", ".m.")

        // Traced for "6:05AM": splitting gives "6" and "05AM", and only the first two parts are
        // kept. Characters before the first digit and after the last digit are cut, giving "6" and
        // "05", which parse to 6 and 5. Minutes under ten get a leading zero, so the result is
        // "6:05 a.m.". A seconds part is dropped, so "7:30:15 PM" gives "7:30 p.m.".
        time.split(":")
            .takeIf { it.size > 1 }
            ?.subList(0, 2)
            ?.map { if (it.any(Char::isDigit)) it.substring(it.indexOfFirst(Char::isDigit)) else "" }
            ?.map {
                // A part without digits becomes empty, fails toIntOrNull and is dropped, so the
                // size check then rejects the parse.
                if (it.any(Char::isDigit)) {
                    it.substring(0, it.indexOfLast(Char::isDigit) + 1)
                } else {
                    ""
                }
            }
            ?.mapNotNull(String::toIntOrNull)
            ?.takeIf { it.size == 2 }
            ?.mapIndexed { index, hourOrMin ->
                if (index != 0 && hourOrMin < 10) {
                    "0$hourOrMin"
                } else {
                    hourOrMin.toString()
                }
            }
            ?.run { "${this[0]}:${this[1]} ${amPm.orEmpty()}" }
            ?.trim()
            ?.let { pretty = it }

        return pretty
    }

    /**
     * The order is fixed: today day, tonight, tomorrow day, tomorrow night. Day parts take the
     * daily high and night parts the low.
     */
    private fun mapOutlookItems(
        today: FullWeather.DailyResponse,
        tomorrow: FullWeather.DailyResponse
    ): List<MiniOutlookItem> {
        return listOf(
            MiniOutlookItem(
                dayPart = WeatherDayPart.TODAY,
                temp = today.high_f,
                icon = WeatherIconType.getIconType(today.icon_name_day),
                chancePrecip = today.precip_chance_day
            ),
            MiniOutlookItem(
                dayPart = WeatherDayPart.TONIGHT,
                temp = today.low_f,
                icon = WeatherIconType.getIconType(today.icon_name_night),
                chancePrecip = today.precip_chance_night
            ),
            MiniOutlookItem(
                dayPart = WeatherDayPart.TOMORROW,
                temp = tomorrow.high_f,
                icon = WeatherIconType.getIconType(tomorrow.icon_name_day),
                chancePrecip = tomorrow.precip_chance_day
            ),
            MiniOutlookItem(
                dayPart = WeatherDayPart.TOMORROW_NIGHT,
                temp = tomorrow.low_f,
                icon = WeatherIconType.getIconType(tomorrow.icon_name_night),
                chancePrecip = tomorrow.precip_chance_night
            )
        )
    }
}
