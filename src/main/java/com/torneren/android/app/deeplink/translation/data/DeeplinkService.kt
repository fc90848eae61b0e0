/*
 * Builds Retrofit services on an OkHttp client with redirects turned off, so a 3xx reply reaches
 * the caller.
 */
package com.torneren.android.app.deeplink.translation.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit

class DeeplinkService {
    inline fun <reified T> createService(): T {
        val client = createHttpClientWithoutRedirects()
        // Retrofit requires a base url, but calls that pass a full url through @Url do not use it.
        return Retrofit.Builder()
            .baseUrl("https://www.google.com")
            .client(client)
            .build()
            .create(T::class.java)
    }

    fun createHttpClientWithoutRedirects(): OkHttpClient =
        OkHttpClient.Builder().followRedirects(false).build()
}
