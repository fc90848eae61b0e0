/*
 * Ties each SDK severity to the matching android.util.Log priority constant.
 */
package com.quadator.connatixplayersdk.internal

/**
 * Severity of an SDK log line; Logger drops lines below Logger.minLevel.
 */
enum class LogLevel(val priority: Int) {
    DEBUG(android.util.Log.DEBUG),
    ERROR(android.util.Log.ERROR)
}
