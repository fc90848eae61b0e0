/*
 * Builds the CCPA Retrofit service from a shared OkHttpClient, creating the Retrofit instance
 * lazily on the first build call and reusing it after that.
 */
package com.torneren.android.app.ccpa.data.remote

import com.elnefen.magnumapi.network.gson.AppGson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CCPAApiFactory(private val okHttpClient: OkHttpClient) {

    private val retrofit: Retrofit by lazy {
        //Creating the retrofit instance
        Retrofit.Builder()
            .baseUrl(CCPA_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(AppGson.CUSTOM))
            .client(okHttpClient)
            .build()
    }

    fun build(): CCPACloudFunctionApi {
        return retrofit.create(CCPACloudFunctionApi::class.java)
    }

    companion object {
        private const val CCPA_BASE_URL = "https://www.google.com"
    }
}
