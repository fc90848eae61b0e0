/*
 * Describes a location's weather: current conditions, an optional hourly list and an alert count.
 * The nested types are also Serializable, so the whole object tree can be serialized.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.type.WeatherIconType
import java.io.Serializable
import java.util.Date

data class SimpleWeather (
    val city: String,
    val state: String,
    val zip: String,
    val tz: String,
    val tz_long: String,
    val report_time: Date?,
    val current: Current,
    val hourly: List<Hourly>?,
    val alerts_count: Int
): Serializable {
    /**
     * Icon defaults to unknown; both temperatures must be given.
     */
    data class Current(
        val icon_name: WeatherIconType = WeatherIconType.unknown,
        val sky: String = "",
        val temp_f: Int,
        val feels_like_f: Int
    ): Serializable
    data class Hourly (
        val hour_display: String?,
        val precip_chance: Int?
    ): Serializable
}
