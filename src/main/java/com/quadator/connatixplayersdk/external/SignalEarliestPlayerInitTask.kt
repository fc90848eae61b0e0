/*
 * Sends one HTTP request to the given URL to signal player initialization, then quits the supplied
 * `HandlerThread`. An unsuccessful signal is logged and never rethrown. A connection that is not
 * HTTP, an error stream, and a non-2xx status each take their own log path. The thread is quit
 * once the request attempt is over.
 */
package com.quadator.connatixplayersdk.external

import android.os.HandlerThread

import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger

import java.net.HttpURLConnection
import java.net.URL

internal class SignalEarliestPlayerInitTask(
    private val url: URL,
    private val handlerThread: HandlerThread
) : Runnable {

    override fun run() {
        try {
            (url.openConnection() as? HttpURLConnection)?.apply {
                // `connect`, `errorStream` and `responseCode` can throw on network failure, and
                // the outer catch logs those failures.
                connect()

                // `errorStream` is non-null only when the server sent error data, and that case
                // skips the status check.
                errorStream?.let {
                    Logger.log(
                        LogLevel.ERROR,
                        "ConnatixPlayer",
                        "Error signaling earliest player initialization"
                    )
                    // This leaves only the `apply` block. Because `apply` still returns the
                    // non-null connection, the cast-failure fallback below does not run.
                    return@apply
                }

                // Any 2xx status counts as success. For example, 204 logs success, while 301 or
                // 404 log a failure.
                if (responseCode in 200..299) {
                    Logger.log(
                        LogLevel.DEBUG,
                        "ConnatixPlayer",
                        "Successfully signalled earliest player initialization"
                    )
                } else {
                    Logger.log(
                        LogLevel.ERROR,
                        "ConnatixPlayer",
                        "Failed to signal earliest player initialization"
                    )
                }
            } ?: Logger.log(
                LogLevel.ERROR,
                "ConnatixPlayer",
                "Failed to cast URLConnection to HttpURLConnection"
            )
        } catch (e: Exception) {
            // The exception's `toString()` is appended, so the log shows its type and message.
            Logger.log(
                LogLevel.ERROR,
                "ConnatixPlayer",
                "Failed to signal earliest player initialization: $e"
            )
        }

        // Quitting here, after the try/catch, stops the thread's looper whether the signal
        // succeeded or failed, so no later tasks run on it.
        handlerThread.quit()
    }
}
