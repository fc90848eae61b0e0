/*
 * Runs as a coroutine WorkManager job that asks the injected WidgetDataUpdater to refresh the
 * widget data, then maps its Either outcome to a work result: Right means success, and Left logs
 * the error and asks for a retry.
 */
package com.torneren.android.feature_widget.schedule

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_widget.domain.WidgetDataUpdater
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class UpdateWidgetDataWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {
    private val widgetDataUpdater: WidgetDataUpdater by inject()

    override suspend fun doWork(): Result = coroutineScope {
        // Timber.tag sets the tag only for the next log call, so the tag is set again before each
        // later log.
        Timber.tag(this@UpdateWidgetDataWorker.LOG_TAG)
        Timber.d("doWork()")
        // Result.retry makes WorkManager run the job again later under its backoff policy instead
        // of marking it failed.
        when (val result = widgetDataUpdater.execute()) {
            is Either.Right -> {
                Timber.tag(LOG_TAG)
                Timber.i("success loading widget data")
                    Result.success()
            }
            is Either.Left -> {
                Timber.tag(LOG_TAG)
                Timber.e(result.error, "error loading widget data")
                    Result.retry()
            }
        }
    }
}
