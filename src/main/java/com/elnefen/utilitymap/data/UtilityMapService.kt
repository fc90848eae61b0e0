/*
 * Builds Retrofit implementations of an API interface over an OkHttp client that has user agent
 * and logging interceptors, and parses JSON bodies with Gson.
 */
package com.elnefen.utilitymap.data

import com.torneren.android.api_utils.LogInterceptor

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UtilityMapService {
    /**
     * Inline and reified, so T::class.java is available at runtime. Each call builds a new client
     * and Retrofit instance.
     */
    inline fun <reified T> createService(): T {
        val httpClientBuilder = OkHttpClient().newBuilder()
        val client = httpClientBuilder
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(LogInterceptor())
            .build()

        // Retrofit requires a base URL; the API calls pass their full URL via @Url.
        val retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://www.google.com")
            .client(client)
            .build()

        return retrofit.create(T::class.java)
    }
}
