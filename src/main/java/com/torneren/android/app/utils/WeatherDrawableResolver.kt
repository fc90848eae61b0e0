/*
 * Maps weather icon types and background groups to Android drawable and string resource ids. The
 * single default method is built on top of getWeatherBgResId.
 */
package com.torneren.android.app.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.torneren.android.app.support.WeatherBg

interface WeatherDrawableResolver {

    @DrawableRes
    fun getWeatherIconDrawableResId(type: WeatherIconType?): Int

    @StringRes
    fun getWeatherIconAccessibilityText(type: WeatherIconType?): Int

    @DrawableRes
    fun getWeatherBgResId(group: WeatherBg.WeatherBgGroup): Int

    @DrawableRes
    fun findWeatherIconInWeatherIconGroup(
        iconType: WeatherIconType
    ): Int {
        // Groups are scanned in enum order, and the first group whose list holds the icon wins; 0,
        // which is never a valid resource id, is returned when no group contains it.
        for (group in WeatherBg.WeatherBgGroup.values()) {
            if (group.iconTypeList.contains(iconType)) {
                return getWeatherBgResId(group)
            }
        }
        return 0
    }
}
