package com.torneren.android.app.utils

/**
 * Starts and stops the periodic background location work.
 */
interface BackgroundJobsController {
    fun scheduleJobs()
    fun cancelJob()
}
