/*
 * Declares a file-private constant BACKGROUND_ALPHA set to 0.3f.
 */
@file:JvmName("WeatherHomeViewHolderKt")

package com.torneren.android.app.feed.views

private const val BACKGROUND_ALPHA = 0.3f
