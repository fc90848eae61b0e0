/*
 * Runs as a WorkManager job that calls the injected WidgetUIUpdater on the worker's background
 * thread. It reports success once that call returns, so the job is never retried.
 */
package com.torneren.android.feature_widget.schedule

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torneren.android.feature_widget.ui.WidgetUIUpdater
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UpdateWidgetUIWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {
    private val widgetUIUpdater: WidgetUIUpdater by inject()

    override fun doWork(): Result {
        widgetUIUpdater.execute()

        return Result.success()
    }
}
