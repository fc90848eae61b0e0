/*
 * Runs a Retrofit call on the given dispatcher, IO by default, and folds every outcome into an
 * Either, so exceptions do not escape to the caller.
 */
package com.torneren.android.app.data.network

import com.elnefen.android.hub.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun <T> safeApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    apiCall: suspend () -> Response<T>
): Either<Throwable, T> =
    withContext(dispatcher) {
        try {
            val response = apiCall()
            // A 204 or any other success whose body is null still ends up on the Left branch.
            if (response.isSuccessful && null != response.body()) {
                Either.Right(response.body()!!)
            } else {
                Either.Left(Exception("Could not get a valid response - Code: ${response.code()} - ${response.errorBody()}"))
            }
        } catch (ex: Exception) {
            Either.Left(ex)
        }
    }
