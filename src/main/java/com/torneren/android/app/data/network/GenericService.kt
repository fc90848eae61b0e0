/*
 * Builds Retrofit service proxies backed by an OkHttp client that has the magnumapi LogInterceptor
 * and Gson JSON conversion.
 */
package com.torneren.android.app.data.network

import com.elnefen.magnumapi.network.interceptor.LogInterceptor

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GenericService {

    /**
     * The reified T supplies the interface class to Retrofit; each call builds a new client and
     * Retrofit instance, and relative endpoint paths resolve against the fixed base URL.
     */
    inline fun <reified T> createService(): T {
        val client = OkHttpClient.Builder().addInterceptor(LogInterceptor()).build()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://www.google.com")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        return retrofit.create(T::class.java)
    }

}
