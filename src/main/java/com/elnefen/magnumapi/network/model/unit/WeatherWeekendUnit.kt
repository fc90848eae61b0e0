/*
 * Feed unit carrying the weekend weather day parts and two timezone labels, tagged with the
 * weekend weather unit type.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

data class WeatherWeekendUnit (
        val dayParts: List<WeatherWeekendDayPart>,
        val timezoneShort: String,
        val timezoneLong: String
): FeedUnit() {

        init {
                type = UnitType.weather_weekend
        }
}
