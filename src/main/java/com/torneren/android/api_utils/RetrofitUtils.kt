/*
 * Runs a Retrofit call on the given dispatcher and folds the outcome into an Either: Right holds a
 * non-null body, and Left holds the failure.
 */
package com.torneren.android.api_utils

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.Either.Left
import com.elnefen.android.hub.Either.Right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun <T : Any> safeApiCall(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        apiCall: suspend () -> Response<T>
): Either<Throwable, T> {

    return withContext(dispatcher) {
        try {
            val response = apiCall()
            val body = response.body()
            // A 2xx code with a null body still counts as a failure.
            if (response.isSuccessful && body != null) {
                Right(body)
            } else {
                Left(Exception("Could not get a valid response - Code: "
                        + "${response.code()} - ${response.errorBody()}"))
            }
        } catch (e: Exception) {
            // Any exception the call throws, such as a network error, becomes Left instead of
            // propagating.
            Left(e)
        }
    }
}
