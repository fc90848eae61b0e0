/*
 * Helpers that convert between the magnumapi ApiResult type and the hub Either type, and run API
 * calls so that thrown errors come back as Failure results instead of propagating.
 */
package com.torneren.android.app.data.network

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.exception.ApiException
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

/**
 * Try to safely execute code on a provided coroutine dispatch. Wrap exceptions
 * in the magnumapi [ApiException] class.
 */
suspend inline fun <T: Any> Api.executeSafely(
    context: CoroutineContext = Dispatchers.IO,
    crossinline block: suspend () -> ApiResult<T>
): ApiResult<T> {
    return try {
        // The block runs on the given context, IO by default; any Throwable it throws is logged
        // with its stack and wrapped as Failure(ApiException).
        withContext(context) {
            block()
        }
    } catch (e: Throwable) {
        Timber.tag(LOG_TAG)
        Timber.w(e, "Api Error")
        Failure(ApiException(e))
    }
}

/**
 * Left becomes Failure with its error wrapped in ApiException, and Right becomes Success with the
 * value unchanged.
 */
fun <T : Any> Either<out Throwable, out T>.convertToApiResult(): ApiResult<T> {
    return when(this) {
        is Either.Left -> Failure(ApiException(error))
        is Either.Right -> Success(value)
    }
}

/**
 * Unwraps a Success to its data and throws the stored error of a Failure, letting callers use
 * try/catch instead of matching on the result.
 */
@Throws(ApiException::class)
fun <T:Any> ApiResult<T>.getDataOrThrow(): T {
    return when (this) {
        is Failure -> throw this.error
        is Success -> data
    }
}
