/*
 * Logs every request and response that passes through, headers and bodies included, to standard
 * output under the HTTPLogInterceptor tag.
 */
package com.elnefen.magnumapi.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

private val LOG_TAG = "HTTPLogInterceptor"

@Deprecated("Use the version from the api-utils module.")
class LogInterceptor : Interceptor {
    /**
     * The getter has no backing field, so each intercept call builds a fresh logging interceptor.
     */
    private val instance: Interceptor
        get() = HttpLoggingInterceptor {
            message: String -> println("$LOG_TAG D: $message")
        }.apply { level = HttpLoggingInterceptor.Level.BODY }

    override fun intercept(chain: Interceptor.Chain): Response {
        return instance.intercept(chain)
    }
}
