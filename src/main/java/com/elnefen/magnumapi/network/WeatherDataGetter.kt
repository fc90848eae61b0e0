package com.elnefen.magnumapi.network

import com.google.gson.JsonObject
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.model.data.AlertsData

/**
 * Each query takes a zipcode string; simple and full have raw variants returning the untyped JSON
 * object instead of an ApiResult.
 */
interface WeatherDataGetter {

    /**
     * Sets the mode string used by later calls; no values are checked here.
     */
    fun setApiMode(apiMode: String)
    /**
     * Get the simple weather response
     */
    suspend fun simple(zipcode: String): ApiResult<SimpleWeather>

    /**
     * Get the simple weather response
     */
    suspend fun simpleRaw(zipcode: String): JsonObject?

    /**
     * Get the full weather response
     */
    suspend fun full(zipcode: String): ApiResult<FullWeather.Response>

    /**
     * Get the full weather response
     */
    suspend fun fullRaw(zipcode: String): JsonObject?

    /**
     * Get the alerts data
     */
    suspend fun getAlerts(zipcode: String): ApiResult<AlertsData>
}
