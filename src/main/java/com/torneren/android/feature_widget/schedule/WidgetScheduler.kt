/*
 * Builds the WorkManager jobs that keep one station's widget current: an immediate data load, a
 * periodic data reload and a periodic UI redraw. scheduleJobs enqueues all three under unique
 * names built from the station, and cancelJobs cancels those same names. Only the two data jobs
 * wait for a network connection.
 */
package com.torneren.android.feature_widget.schedule

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.elnefen.android.hub.LOG_TAG
import java.util.concurrent.TimeUnit

/**
 * Fifteen minutes is the shortest interval PeriodicWorkRequest accepts, and WorkManager raises any
 * smaller value to that minimum.
 */
const val WIDGET_UPDATE_DATA_WINDOW = 15L
const val WIDGET_UPDATE_UI_WINDOW = 15L
val WIDGET_UPDATES_TIMEUNIT = TimeUnit.MINUTES

class WidgetScheduler(station: String) {
    /**
     * The station is part of each name, so every station gets its own jobs. For example, station
     * "X" gives "widget_X_update_now_job".
     */
    private val updateImmediatellyJobTag: String = "widget_${station}_update_now_job"
    private val periodicDataUpdateJobTag: String = "widget_${station}_periodic_data_job"
    private val periodicUiUpdateJobTag: String = "widget_${station}_periodic_ui_job"

    fun scheduleJobs(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val updateNowWork = OneTimeWorkRequest.Builder(UpdateWidgetDataWorker::class.java)
            .setConstraints(constraints)
            .build()

        val updateDataWork = PeriodicWorkRequest.Builder(
            UpdateWidgetDataWorker::class.java,
            WIDGET_UPDATE_DATA_WINDOW,
            WIDGET_UPDATES_TIMEUNIT
        )
            .setConstraints(constraints)
            .build()

        val updateUIWork = PeriodicWorkRequest.Builder(
            UpdateWidgetUIWorker::class.java,
            WIDGET_UPDATE_UI_WINDOW,
            WIDGET_UPDATES_TIMEUNIT
        )
            .build()

        val workManager = WorkManager.getInstance(context)

        // REPLACE cancels any job already under the same name. Calling scheduleJobs again
        // therefore restarts the jobs instead of stacking duplicates.
        workManager.enqueueUniqueWork(
            updateImmediatellyJobTag,
            ExistingWorkPolicy.REPLACE,
            updateNowWork
        )

        workManager.enqueueUniquePeriodicWork(
            periodicDataUpdateJobTag,
            ExistingPeriodicWorkPolicy.REPLACE,
            updateDataWork
        )

        workManager.enqueueUniquePeriodicWork(
            periodicUiUpdateJobTag,
            ExistingPeriodicWorkPolicy.REPLACE,
            updateUIWork
        )
    }

    /**
     * This finds the jobs only through the names built in the constructor, so the scheduler must
     * use the same station that scheduled them. Cancelling a name that has no job does nothing.
     */
    fun cancelJobs(context: Context) {
        println("$LOG_TAG D: Cancelling Widget Jobs")

        val workManager = WorkManager.getInstance(context)

        workManager.cancelUniqueWork(updateImmediatellyJobTag)
        workManager.cancelUniqueWork(periodicUiUpdateJobTag)
        workManager.cancelUniqueWork(periodicDataUpdateJobTag)
    }
}
