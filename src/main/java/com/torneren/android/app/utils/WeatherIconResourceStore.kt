/*
 * One mutable drawable resource id, read and written by whoever holds the implementation.
 */
package com.torneren.android.app.utils

/**
 * The drawable of the current weather condition, kept for the appbar and the feed.
 */
interface WeatherIconResourceStore {
    var weatherIconResId: Int
}
