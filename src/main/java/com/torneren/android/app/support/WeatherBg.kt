/*
 * Maps weather icon types onto background groups. Each enum constant carries the list of icon
 * types it covers, so a caller finds a group by checking which iconTypeList contains a given icon.
 * The lists themselves are private and reachable only through the enum.
 */
package com.torneren.android.app.support

import com.elnefen.magnumapi.network.model.type.WeatherIconType

object WeatherBg {
    /**
     * Lookup by membership only gives one answer while each icon type appears in at most one list;
     * the lists below keep that rule.
     */
    enum class WeatherBgGroup(val iconTypeList: List<WeatherIconType>) {
        clear(WeatherBg.clear),
        clearnight(WeatherBg.clearnight),
        cloudy(WeatherBg.cloudy),
        partly_cloudy(WeatherBg.partly_cloudy),
        nt_cloudy(WeatherBg.nt_cloudy),
        fog(WeatherBg.fog),
        rain(WeatherBg.rain),
        snow(WeatherBg.snow),
        snowchances(WeatherBg.snowchances),
        sunny(WeatherBg.sunny),
        sunset(WeatherBg.sunset),
        thunderstorm(WeatherBg.thunderstorm),
        unknown(WeatherBg.unknown)
    }

    private val clear = listOf(WeatherIconType.clear, WeatherIconType.partlysunny)
    private val partly_cloudy = listOf(WeatherIconType.partlycloudy)
    private val clearnight = listOf(WeatherIconType.nt_clear)
    private val cloudy = listOf(WeatherIconType.cloudy, WeatherIconType.mostlycloudy)
    private val fog = listOf(WeatherIconType.fog, WeatherIconType.hazy, WeatherIconType.nt_fog, WeatherIconType.nt_hazy)
    /**
     * Rain takes day and night variants together, whereas cloudy skies are split into day and
     * night groups.
     */
    private val rain = listOf(WeatherIconType.rain, WeatherIconType.chancerain, WeatherIconType.nt_rain, WeatherIconType.nt_chancerain)
    private val snow = listOf(WeatherIconType.chancesnow, WeatherIconType.snow)
    /**
     * Night snow (nt_snow) belongs to this group, while day snow and chancesnow belong to snow.
     */
    private val snowchances = listOf(WeatherIconType.chanceflurries, WeatherIconType.chancesleet, WeatherIconType.flurries,
            WeatherIconType.sleet, WeatherIconType.nt_chancesnow, WeatherIconType.nt_chanceflurries, WeatherIconType.nt_flurries,
            WeatherIconType.nt_sleet, WeatherIconType.nt_snow, WeatherIconType.nt_chancesleet)
    private val sunny = listOf(WeatherIconType.mostlysunny, WeatherIconType.sunny)
    private val sunset = listOf(WeatherIconType.unknown)
    private val thunderstorm = listOf(WeatherIconType.nt_chancetstorms, WeatherIconType.tstorms, WeatherIconType.nt_tstorms,
            WeatherIconType.chancetstorms)
    private val nt_cloudy = listOf(WeatherIconType.nt_cloudy, WeatherIconType.nt_partlycloudy, WeatherIconType.nt_mostlycloudy)
    private val unknown = listOf(WeatherIconType.nt_partlysunny, WeatherIconType.nt_sunny, WeatherIconType.nt_mostlysunny)
}
