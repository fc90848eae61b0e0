/*
 * Forwards scheduling and cancelling of background jobs to HTVBackgroundLocationWorker, passing
 * along the context held from construction.
 */
package com.torneren.android.app.utils

import android.content.Context

class BackgroundJobsControllerImpl(private val context: Context) : BackgroundJobsController {
    override fun scheduleJobs() {
        HTVBackgroundLocationWorker.scheduleJobs(context)
    }

    override fun cancelJob() {
        HTVBackgroundLocationWorker.cancelJob(context)
    }
}
