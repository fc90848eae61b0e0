// Stand-in for ru.gildor.coroutines.retrofit (kotlin-coroutines-retrofit, not served here): suspending
// await helpers on Retrofit's Call, written from the project's callers.
package ru.gildor.coroutines.retrofit

import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The outcome of a call: a body, an HTTP error status, or a thrown exception (network, parsing). */
sealed class Result<out T : Any> {
    /**
     * Ok and Error carry fields only; the library's Result helpers, such as getOrNull and
     * getOrThrow, are absent here.
     */
    class Ok<out T : Any>(val value: T, val response: okhttp3.Response) : Result<T>()
    class Error(val exception: HttpException, val response: okhttp3.Response) : Result<Nothing>()
    class Exception(val exception: Throwable) : Result<Nothing>()
}

/** The response, whatever its status; throws on network errors. */
suspend fun <T> Call<T>.awaitResponse(): Response<T> = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) = cont.resume(response)
        override fun onFailure(call: Call<T>, t: Throwable) = cont.resumeWithException(t)
    })
}

/** The body of a 2xx response; throws HttpException on another status and the cause on a failure. */
suspend fun <T : Any> Call<T>.await(): T {
    val response = awaitResponse()
    if (!response.isSuccessful) throw HttpException(response)
    return response.body() ?: throw NullPointerException("Response body is null: $response")
}

/** Like await, but the outcome is returned as a Result instead of thrown. */
suspend fun <T : Any> Call<T>.awaitResult(): Result<T> {
    val response = try {
        awaitResponse()
    } catch (e: Throwable) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        return Result.Exception(e)
    }
    val body = response.body()
    return when {
        !response.isSuccessful -> Result.Error(HttpException(response), response.raw())
        body == null -> Result.Exception(NullPointerException("Response body is null: $response"))
        else -> Result.Ok(body, response.raw())
    }
}
