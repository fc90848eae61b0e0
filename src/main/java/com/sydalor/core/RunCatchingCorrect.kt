/*
 * Inline, so the block may suspend or return from the caller; cancellation is rethrown so a
 * cancelled coroutine still stops.
 */
package com.sydalor.core

import kotlin.coroutines.cancellation.CancellationException

/**
 * runCatching that lets coroutine cancellation through instead of catching it.
 */
inline fun <R> runCatchingCorrect(block: () -> R): Result<R> {
    return try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
