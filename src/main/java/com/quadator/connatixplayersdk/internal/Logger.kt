/*
 * Filters log lines by severity and writes the rest to logcat.
 */
package com.quadator.connatixplayersdk.internal

import android.util.Log

/**
 * The SDK's one log sink: every line goes to logcat under the caller's tag.
 */
object Logger {

    var minLevel: LogLevel = LogLevel.DEBUG

    fun log(level: LogLevel, tag: String, message: String) {
        // Compares Log priorities, so with minLevel set to ERROR every DEBUG line is dropped.
        if (level.priority < minLevel.priority) return
        Log.println(level.priority, tag, message)
    }
}
