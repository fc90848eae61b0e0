/*
 * Declares the tap targets the widget layouts use: the main activity, the weather screen, and one
 * article chosen by coid.
 */
package com.torneren.android.feature_widget.ui

import android.app.PendingIntent
import android.content.Context

interface WidgetViewPendingIntentCreator {
    fun getMainActivityPendingIntent(context: Context): PendingIntent
    fun getWeatherPendingIntent(context: Context): PendingIntent
    fun getArticleDetailPendingIntent(context: Context, coid: Int): PendingIntent
}
