/*
 * Timber tree that sends every non-verbose log line to Crashlytics as a log entry and, for errors
 * carrying a throwable, also records that throwable as an exception.
 */
package com.torneren.android.app.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashReportingTree : Timber.DebugTree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority != Log.VERBOSE
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE) {
            return
        }
        // Formats as priority letter, tag and message, for example W/MyTag: text; an unknown
        // priority gives an empty letter.
        val logMsg = "${getPriorityString(priority)}/$tag: $message"
        FirebaseCrashlytics.getInstance().log(logMsg)
        if (priority == Log.ERROR && t != null) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    private fun getPriorityString(priority: Int): String {
        return when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> ""
        }
    }
}
