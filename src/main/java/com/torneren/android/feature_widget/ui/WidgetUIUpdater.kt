/*
 * Pushes freshly built RemoteViews to the placed instances of HTVAppWidgetProvider. Each widget id
 * is handled on its own: its size options are read from AppWidgetManager, WidgetRemoteViewFactory
 * builds the views, and the manager applies them. Any exception is logged and returned as
 * Either.Left.
 */
package com.torneren.android.feature_widget.ui

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.feature_widget.HTVAppWidgetProvider

import timber.log.Timber

/**
 * Handles updating the UI of the widgets.
 */
class WidgetUIUpdater(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val widgetRemoteViewFactory: WidgetRemoteViewFactory
) {

    /**
     * By default every placed instance is updated. Per-widget results are dropped, so one failing
     * widget does not stop the rest.
     */
    fun execute(widgetIds: IntArray = getAppWidgetIds(context)) {
        widgetIds.forEach { widgetId ->
            execute(widgetId)
        }
    }

    fun execute(widgetId: Int): Either<Throwable, Unit> {
        Timber.tag(LOG_TAG)
        Timber.d("Updating app widget with id $widgetId")
        val appWidgetOptions = appWidgetManager.getAppWidgetOptions(widgetId)

        // Bundle.getInt returns 0 for a missing key, which picks the minimized layout whenever the
        // height threshold is above 0.
        val minWidth = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        try {
            val remoteViews = widgetRemoteViewFactory.getRemoteViews(context, minWidth, minHeight)

            appWidgetManager.updateAppWidget(widgetId, remoteViews)

            return Either.Right(Unit)
        } catch (ex: Exception) {
            Timber.tag(LOG_TAG)
            Timber.w(ex, "Failed to updated app widget with id $widgetId")
            return Either.Left(ex)
        }
    }

    private fun getAppWidgetIds(ctx: Context): IntArray {
        val provider = ComponentName(ctx, HTVAppWidgetProvider::class.java)
        return appWidgetManager.getAppWidgetIds(provider).also {
            Timber.tag(LOG_TAG)
            Timber.d("Found ${it.size} widget(s)")
        }
    }

    /**
     * True when at least one widget of this provider is placed. It uses the context passed in, not
     * the stored one.
     */
    fun hasActiveWidgets(context: Context): Boolean {
        return getAppWidgetIds(context).isNotEmpty()
    }
}
