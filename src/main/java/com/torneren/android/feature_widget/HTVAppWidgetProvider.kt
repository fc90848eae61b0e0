/*
 * Receives app-widget broadcasts and hands the work to two Koin-injected helpers. The first widget
 * instance being enabled schedules background jobs, and the last being disabled cancels them.
 * Update and option-change broadcasts ask WidgetUIUpdater to refresh the affected widget ids.
 */
package com.torneren.android.feature_widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_widget.schedule.WidgetScheduler
import com.torneren.android.feature_widget.ui.WidgetUIUpdater
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class HTVAppWidgetProvider : AppWidgetProvider(), KoinComponent {

  /**
   * Resolved lazily from Koin on first access, not when the provider is constructed.
   */
  private val widgetScheduler: WidgetScheduler by inject()
  private val widgetUIUpdater: WidgetUIUpdater by inject()

  override fun onEnabled(context: Context?) {
    // Timber.tag applies only to the next log call, so it is set again before each message.
    Timber.tag(LOG_TAG)
    Timber.d("onEnabled")
    // Context is nullable in this override, and without it no jobs can be scheduled, so the call
    // is skipped.
    context ?: return
    widgetScheduler.scheduleJobs(context)
  }

  override fun onDisabled(context: Context?) {
    Timber.tag(LOG_TAG)
    Timber.d("onDisabled")
    context ?: return
    widgetScheduler.cancelJobs(context)
  }

  override fun onUpdate(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetIds: IntArray
  ) {
    Timber.tag(LOG_TAG)
    Timber.d("onUpdate broadcast received")
    widgetUIUpdater.execute(appWidgetIds)
  }

  override fun onAppWidgetOptionsChanged(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newOptions: Bundle
  ) {
    Timber.tag(LOG_TAG)
    Timber.d("onAppWidgetOptionsChanged")
    // Only the one widget whose options changed is refreshed, not every id.
    widgetUIUpdater.execute(appWidgetId)
  }

}
