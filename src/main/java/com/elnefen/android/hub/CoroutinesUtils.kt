package com.elnefen.android.hub

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits [timeout] ms until received value in [producer] is not null
 * if the resulting value isn't received. Returns null in this case
 */
@Suppress("unused")
suspend fun <T> waitUntilNotNull(timeout: Long, producer: () -> T?) : T?
     = withTimeoutOrNull(timeout) {
        // The producer is checked once before any delay, so an immediately available value returns
        // at once.
        var res = producer()
         while (res == null) {
             // Polls every 20 ms; the timeout cancels the wait at this suspension point, yielding
             // null.
             delay(20)
             res = producer()
         }
         res
     }

/**
 * Waits [timeout] ms until received value in [producer] is false
 * if the resulting value isn't received. Returns null in this case
 */
@Suppress("unused")
suspend fun waitUntilIsFalse(timeout: Long, producer: () -> Boolean) : Boolean?
     = waitUntilNotNull(timeout) {
        // A true result maps to null so polling goes on; a false ends it, so the function returns
        // only false or null.
        if (!producer.invoke()) false else null
    }

/**
 * Runs [block] and then delays so that the whole call takes at least [minimumDurationMs] ms
 */
@Suppress("unused")
suspend fun executeWithMinimumDuration(minimumDurationMs: Long, block: suspend () -> Unit) {
    val startTime = System.currentTimeMillis()
    block()
    val duration = System.currentTimeMillis() - startTime

    // If the block overran the minimum, no extra delay is added.
    if(duration >= minimumDurationMs) {
        return
    }
    // Example: minimum 300 ms, block took 120 ms, so this waits 180 ms.
    delay(minimumDurationMs - duration)
}
