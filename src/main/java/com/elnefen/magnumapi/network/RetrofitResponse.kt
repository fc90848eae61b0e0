/*
 * Runs a Retrofit call on the given dispatcher, IO by default, and turns its outcome into Either:
 * Right holds the body, and Left holds either any exception thrown by the call or a new one naming
 * the status code and error body.
 */
package com.elnefen.magnumapi.network

import com.elnefen.android.hub.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

@Deprecated("Use the version of this call in the api-utils module.")
suspend fun <T : Any> safeApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    apiCall: suspend () -> Response<T>
): Either<Throwable, T> {
    return withContext(dispatcher) {
        try {
            val response = apiCall()
            try {
                val body = response.body()
                // A successful status with a null body still yields Left.
                if (response.isSuccessful && body != null) {
                    Either.Right(body)
                } else {
                    Either.Left(
                        Exception(
                            "Could not get a valid response - Code: " +
                                    "${response.code()} - " + response.errorBody()
                        )
                    )
                }
            } catch (e: Exception) {
                Either.Left(e)
            }
        } catch (e: Exception) {
            Either.Left(e)
        }
    }
}
