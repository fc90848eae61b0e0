/*
 * Declares the Retrofit endpoints, each taking the zipcode as a path segment relative to the base
 * URL chosen in DewyApi. The full and simple paths are each declared twice, once returning untyped
 * JsonObject and once a typed response.
 */
package com.elnefen.magnumapi.network.dewy

import com.google.gson.JsonObject
import com.elnefen.magnumapi.network.entities.AlertsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface DewyService {
    @GET("weather/full/{zipcode}")
    fun getFullRaw(@Path("zipcode") zipcode: String): Call<JsonObject>

    @GET("weather/full/{zipcode}")
    fun getFull(@Path("zipcode") zipcode: String): Call<FullWeather.Response>

    @GET("weather/simple/{zipcode}")
    fun getSimpleRaw(@Path("zipcode") zipcode: String): Call<JsonObject>

    @GET("weather/simple/{zipcode}")
    fun getSimple(@Path("zipcode") zipcode: String): Call<SimpleWeatherResponse>

    @GET("alerts/{zipcode}")
    fun getAlerts(@Path("zipcode") zipcode: String): Call<AlertsResponse>

}
