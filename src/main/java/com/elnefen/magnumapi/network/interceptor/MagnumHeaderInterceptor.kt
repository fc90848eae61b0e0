package com.elnefen.magnumapi.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the X-Platform header, with the platform code given by the caller, to every request.
 */
class MagnumHeaderInterceptor(private val platformCodeHeader: String) : Interceptor {

    /**
     * addHeader appends, so a request that already carries X-Platform ends up with two values.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = original.newBuilder()
            .addHeader("X-Platform", platformCodeHeader)
            .method(original.method, original.body)
            .build()

        return chain.proceed(request)
    }
}
