/*
 * Helpers for error reporting: the SDK package name used to spot SDK stack frames, message
 * enrichment, installing the crash handler, and a process-lifecycle observer that posts stashed
 * errors when the app stops.
 */
package com.sydalor.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal object CoreErrorUtil {
    internal val sdkPackage = "net.sydalor.sdk"

    /**
     * Appends the underlying error's message to contextMsg; for example, "Load" with
     * IOException("timeout") becomes "Load Exception Reason: timeout". Exceptions also get
     * isException and their full stack trace, and any throw here is swallowed.
     */
    internal fun enrichContext(error: CoreCompositeError) {
        try {
            val anyError = error.anyError

            if (anyError is Error) {
                error.contextMsg = "${error.contextMsg} Error: ${anyError.localizedMessage}".trim()
            } else if (anyError is Exception) {
                error.contextMsg = "${error.contextMsg} Exception Reason: ${anyError.localizedMessage}".trim()
                error.isException = true
                error.stackTrace = anyError.stackTraceToString()
            }
        } catch (_: Throwable) {
        }
    }

    /** Reports crashes with an SDK frame near the top, then hands them to the previous handler. */
    internal fun registerUncaughtExceptionHandler() {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Returning when already installed stops the handler from wrapping itself as its own
        // previous handler.
        if (current is NtvReportException) return
        Thread.setDefaultUncaughtExceptionHandler(NtvReportException().apply { defaultHandler = current })
    }

    internal class NativoErrorLifecycleListener : DefaultLifecycleObserver {
        /**
         * The process stops when the app goes to the background, so pending errors are posted
         * then.
         */
        override fun onStop(owner: LifecycleOwner) {
            MainScope().launch {
                CoreErrorReporting.postErrorLogs()
            }
        }
    }
}
