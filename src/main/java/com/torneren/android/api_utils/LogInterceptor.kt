/*
 * OkHttp interceptor that prints the method and URL of each request to standard output once its
 * response arrives, and marks responses that OkHttp served from its cache.
 */
package com.torneren.android.api_utils

import com.elnefen.android.hub.LOG_TAG
import okhttp3.Interceptor
import okhttp3.Response

class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val method = request.method
        val url = request.url

        // Logging waits until after proceed so that the cache marker can be read from the
        // response.
        val response = chain.proceed(request)

        if (response.cacheResponse != null) {
            println("$LOG_TAG D: $method [Response from cache]: $url")
        } else {
            println("$LOG_TAG D: $method: $url")
        }

        return response
    }
}
