@file:JvmName("ApiResultKt")

package com.elnefen.magnumapi.network

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.magnumapi.network.exception.ApiException

/**
 * Transforms the content of an ApiResult while keeping its status type
 */
fun <T, R> ApiResult<T>.mapContents(transform: (T) -> R?): ApiResult<R> =
  when (this) {
    is Success -> try {
      // A null result from transform becomes a Failure, so a Success never holds null data.
      transform(this.data)?.let { Success(it) } ?: run {
        Failure(ApiException("Couldn't apply transformation "))
      }
    } catch (ex: ApiException) {
      // Only ApiException is turned into a Failure; any other exception thrown by transform still
      // propagates.
      Failure(ex)
    }
    is Failure -> this
  }

/**
 * Returns the value of the [ApiResult] if successful or
 * null if a failure result.
 */
fun <T> ApiResult<T>.getOrNull(): T? {
  return when (this) {
    is Success<T> -> this.data
    is Failure -> null
  }
}

fun <T> ApiResult<T>.convertToHubResult(): Either<Throwable, T> {
  return when (this) {
    is Success<T> -> Either.Right(this.data)
    is Failure -> Either.Left(this.error)
  }
}

/**
 * The Left error is always wrapped in a new ApiException, so the cause appears one level deeper.
 */
fun <T> Either<Throwable, T>.convertToApiResult(): ApiResult<T> {
  return when (this) {
    is Either.Right -> Success(this.value)
    is Either.Left -> Failure(ApiException(this.error))
  }
}
