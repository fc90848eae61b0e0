/*
 * Acts as the default uncaught-exception handler. It records a fatal report when an SDK frame
 * appears among the top stack frames, then passes the crash on to the handler that was installed
 * before it.
 */
package com.sydalor.core

internal class NtvReportException : Thread.UncaughtExceptionHandler {
    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(t: Thread, e: Throwable) {
        val stackFrame = e.stackTrace.toList()

        try {
            if (CoreSettings.isISIActive) {
                // Only crashes with an SDK frame near the top of the stack are reported
                val range = IntRange(0, (stackFrame.size - 1).coerceAtMost(10))

                for (i in range) {
                    val frameStr = stackFrame[i].toString()

                    if (frameStr.contains(CoreErrorUtil.sdkPackage)) {
                        CoreErrorReporting.reportFatal(e)
                        break
                    }
                }
            }
        } catch(ex: Throwable) {
            Log.log("Failed to log crash stack trace", ex)
        }
        // Sits outside the try, so the previous handler receives the crash whether or not
        // reporting failed.
        defaultHandler?.uncaughtException(t,e)
    }
}
