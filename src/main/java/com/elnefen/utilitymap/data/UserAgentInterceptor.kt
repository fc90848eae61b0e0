/*
 * An OkHttp interceptor that rewrites one header per request and leaves the rest of the request
 * and the response untouched.
 */
package com.elnefen.utilitymap.data

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the device's own user agent (the system "http.agent" property, e.g.
 * "Dalvik/2.1.0 (Linux; U; Android 14; ...)") instead of OkHttp's default with the utility map
 * requests; when the system gives none the request goes out unchanged.
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a change to the property applies from the next call on.
        val userAgent = System.getProperty("http.agent")
        val request = if (userAgent.isNullOrBlank()) {
            chain.request()
        } else {
            // header() replaces any User-Agent already set instead of adding a second one.
            chain.request().newBuilder().header("User-Agent", userAgent).build()
        }
        return chain.proceed(request)
    }
}
