/*
 * Implements the resolver with fixed lookup tables. Icon drawables come from an extension function
 * on the icon type. Accessibility text comes from a when over icon types that mostly pairs each
 * day type with its nt_ counterpart, and backgrounds come from a when over background groups.
 * Types or groups that are not listed fall back to an unknown string or drawable.
 */
package com.torneren.android.app.utils

import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.torneren.android.app.support.WeatherBg

import torneren.android.feature_common.R

class WeatherDrawableResolverImpl: WeatherDrawableResolver {
    /**
     * Delegates to the extension function of the same name on the icon type.
     */
    override fun getWeatherIconDrawableResId(type: WeatherIconType?): Int {
        // The receiver may be null, so the extension is called on a nullable type and any null is
        // passed to it rather than handled here.
        return type.getWeatherIconDrawableResId()
    }

    override fun getWeatherIconAccessibilityText(type: WeatherIconType?): Int {
        // A null type matches no branch and falls to else, giving weather_unknown; rain and
        // nt_rain both give weather_rain.
        return when (type) {
            WeatherIconType.clear, WeatherIconType.nt_clear -> R.string.weather_clear
            WeatherIconType.rain, WeatherIconType.nt_rain -> R.string.weather_rain
            WeatherIconType.cloudy, WeatherIconType.nt_cloudy -> R.string.weather_cloudy
            WeatherIconType.fog, WeatherIconType.nt_fog -> R.string.weather_fog
            WeatherIconType.flurries, WeatherIconType.nt_flurries -> R.string.weather_flurries
            WeatherIconType.hazy, WeatherIconType.nt_hazy -> R.string.weather_haze
            WeatherIconType.sleet, WeatherIconType.nt_sleet -> R.string.weather_sleet
            WeatherIconType.snow, WeatherIconType.nt_snow -> R.string.weather_snow
            WeatherIconType.wind, WeatherIconType.nt_wind -> R.string.weather_wind
            // Only the day form is listed for sunny, mostlysunny, partlycloudy and partlysunny, so
            // any type not named in this when resolves to weather_unknown.
            WeatherIconType.sunny -> R.string.weather_sunny
            WeatherIconType.tstorms, WeatherIconType.nt_tstorms -> R.string.weather_thunderstorms
            //chance weather types
            WeatherIconType.chancesleet, WeatherIconType.nt_chancesleet -> R.string.weather_chancesleet
            WeatherIconType.chancerain, WeatherIconType.nt_chancerain -> R.string.weather_chancerain
            WeatherIconType.chancesnow, WeatherIconType.nt_chancesnow -> R.string.weather_chancesnow
            WeatherIconType.chancetstorms, WeatherIconType.nt_chancetstorms -> R.string.weather_chancetstorms
            WeatherIconType.chanceflurries, WeatherIconType.nt_chanceflurries -> R.string.weather_chanceflurries
            // mostlycloudy is the only type in the chance and mostly block besides the chance
            // types that also lists its nt_ form.
            WeatherIconType.mostlycloudy, WeatherIconType.nt_mostlycloudy -> R.string.weather_mostlycloudy
            WeatherIconType.mostlysunny -> R.string.weather_mostlysunny
            WeatherIconType.partlycloudy -> R.string.weather_partlycloudy
            WeatherIconType.partlysunny -> R.string.weather_partlysunny
            else -> R.string.weather_unknown
        }
    }

    /**
     * Background drawables come from the app module's R class, while the strings above come from
     * the feature_common R, so the two tables point into different resource packages.
     */
    override fun getWeatherBgResId(group: WeatherBg.WeatherBgGroup): Int {
        // Each listed group maps to the drawable of the same name, and any group not listed
        // returns bg_weather_unknown, so the result is never 0.
        return when (group) {
            WeatherBg.WeatherBgGroup.clear -> com.torneren.android.app.R.drawable.bg_weather_clear
            WeatherBg.WeatherBgGroup.nt_cloudy -> com.torneren.android.app.R.drawable.bg_weather_nt_cloudy
            WeatherBg.WeatherBgGroup.clearnight -> com.torneren.android.app.R.drawable.bg_weather_clearnight
            WeatherBg.WeatherBgGroup.cloudy -> com.torneren.android.app.R.drawable.bg_weather_cloudy
            WeatherBg.WeatherBgGroup.partly_cloudy -> com.torneren.android.app.R.drawable.bg_weather_partly_cloudy
            WeatherBg.WeatherBgGroup.fog -> com.torneren.android.app.R.drawable.bg_weather_fog
            WeatherBg.WeatherBgGroup.rain -> com.torneren.android.app.R.drawable.bg_weather_rain
            WeatherBg.WeatherBgGroup.snow -> com.torneren.android.app.R.drawable.bg_weather_snow
            WeatherBg.WeatherBgGroup.snowchances -> com.torneren.android.app.R.drawable.bg_weather_snowchances
            WeatherBg.WeatherBgGroup.sunny -> com.torneren.android.app.R.drawable.bg_weather_sunny
            WeatherBg.WeatherBgGroup.sunset -> com.torneren.android.app.R.drawable.bg_weather_sunset
            WeatherBg.WeatherBgGroup.thunderstorm -> com.torneren.android.app.R.drawable.bg_weather_thunderstorm
            else -> com.torneren.android.app.R.drawable.bg_weather_unknown
        }
    }
}
