/*
 * Groups the data classes that hold one weather reply, with no logic beyond two derived
 * properties. Response wraps a BodyResponse, which nests the current conditions, lists of daily
 * and hourly entries, and historical records. BodyResponse's sunrise and sunset are read from the
 * first daily entry.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.type.WeatherIconType

interface FullWeather {
    data class BodyResponse(
        val city: String,
        val state: String,
        val zip: String,
        val tz: String,
        val tz_long: String,
        val current: CurrentResponse,
        val daily: List<DailyResponse>,
        val hourly: List<HourlyResponse>,
        val historical: HistoricalResponse,
        val alerts_count: Int
    ) {
        /**
         * Taken from the first daily entry. getOrNull(0) returns null on an empty daily list, so
         * the elvis falls back to an empty string instead of throwing; sunset below follows the
         * same rule.
         */
        val sunrise: String
            get() = daily.getOrNull(0)?.sunrise ?: ""
        val sunset: String
            get() = daily.getOrNull(0)?.sunset ?: ""
    }


    /**
     * Outer wrapper; the whole body sits under data.
     */
    data class Response(
        val data: BodyResponse
    )

    data class HistoricalResponse(
        val record_high_f: Int,
        val record_low_f: Int
    )

    /**
     * icon_name and sky have defaults, so callers may omit them when constructing;
     * when_will_it_rain is the only nullable field.
     */
    data class CurrentResponse(
        val feels_like_f: Int,
        val heat_index_f: Int,
        val icon_name: WeatherIconType = WeatherIconType.unknown,
        val rel_humidity: Int,
        val sky: String = "",
        val temp_f: Int,
        val wind_chill_f: Int,
        val wind_dir_card: String,
        val wind_speed_mph: Int,
        val temperature_max_since_7am: Int,
        val when_will_it_rain: String?
    )

    /**
     * icon_name here is a plain String, unlike the WeatherIconType used in CurrentResponse.
     */
    data class DailyResponse(
        val date_display: String,
        val day: String,
        val day_offset: Int,
        val desc_day: String,
        val desc_night: String,
        val high_f: Int,
        val icon_name: String,
        val icon_name_day: String,
        val icon_name_night: String,
        val low_f: Int,
        val precip_chance: Int,
        val precip_chance_day: Int,
        val precip_chance_night: Int,
        val sky_text: String,
        val sky_text_day: String,
        val sky_text_night: String,
        val sunrise: String,
        val sunset: String,
        val thunder_index: Int,
        val thunder_index_day: Int,
        val thunder_index_night: Int,
        val uv_index: Int,
        val wind_dir_card: String,
        val wind_speed_mph: Int
    )

    /**
     * visibility is the only Float field; all other fields are Int or String.
     */
    data class HourlyResponse(
        val feels_like_f: Int,
        val heat_index_f: Int,
        val hour_display: String,
        val temp_f: Int,
        val icon_name: String,
        val precip_chance: Int,
        val severity: Int,
        val sky_long: String,
        val sky_medium: String,
        val uv_index: Int,
        val visibility: Float,
        val wind_gust: Int
    )
}
