/*
 * Declares Retrofit POST endpoints for registering and unregistering lightning and storm pushes.
 * Each returns an unexecuted Call<String> that the caller must execute or enqueue, and the typed
 * body becomes the request payload.
 */
package com.elnefen.android.hub.twcapi.data.remote

import com.elnefen.android.hub.twcapi.data.entity.LightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.StormRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormRequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TwcApi {

    @POST("register")
    fun registerLightning(
        @Body body: LightningRequestBody
    ): Call<String>

    /**
     * Uses the same register path as registerLightning, so only the body type separates the two;
     * both unregister calls likewise share one path.
     */
    @POST("register")
    fun registerStorm(
        @Body body: StormRequestBody
    ): Call<String>

    @POST("unregister")
    fun unregisterLightning(
        @Body body: UnregisterLightningRequestBody
    ): Call<String>

    @POST("unregister")
    fun unregisterStorm(
        @Body body: UnregisterStormRequestBody
    ): Call<String>
}
