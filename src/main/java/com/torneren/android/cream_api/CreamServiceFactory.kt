package com.torneren.android.cream_api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CreamServiceFactory {
    fun build(okHttpClient: OkHttpClient): CreamService {
        val retrofit = Retrofit.Builder()
                // Note: since cream url uses an absolute urls (for query), Retrofit requires a default baseUrl parameter
            .baseUrl("http://www.google.com")
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()

        return retrofit.create(CreamService::class.java)
    }
}
