package com.torneren.android.app.utils.kotlinextensions

import android.content.Context
import torneren.android.feature_common.R
import kotlin.math.max
import kotlin.math.min

/**
 * Restricts the value of the Int to be at least min, and at most max.
 */
fun Int?.clamp(min: Int, max: Int): Int =
    if (this != null) max(min, min(this, max)) else min

/**
 * Passes the number as text, so the format resource must hold a string placeholder, unlike
 * getFormattedTempDegrees, which passes the Int itself.
 */
fun Int.getFormattedTempInF(context: Context): String =
    String.format(context.resources.getString(R.string.weather_temp_f), this.toString())

fun Int.getFormattedTempDegrees(context: Context): String =
    String.format(context.resources.getString(R.string.weather_temp), this)

/**
 * Clamped into 0..100 before formatting, so 120 shows as 100 and -5 as 0.
 */
fun Int.getFormattedChancePrecip(context: Context): String =
    String.format(context.resources.getString(R.string.weather_chance_precip), this.clamp(0, 100))
