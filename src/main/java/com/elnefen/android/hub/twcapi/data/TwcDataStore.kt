/*
 * Declares the suspend operations a data source must provide to register and unregister lightning
 * and storm alerts, each taking one request body and reporting its outcome as a Boolean.
 */
package com.elnefen.android.hub.twcapi.data

import com.elnefen.android.hub.twcapi.data.entity.LightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.StormRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormRequestBody

interface TwcDataStore {
    suspend fun registerLightning(
        lightningRequestBody: LightningRequestBody
    ): Boolean

    suspend fun registerStorm(
        stormRequestBody: StormRequestBody
    ): Boolean

    suspend fun unregisterLightning(
        unregisterLightningRequestBody: UnregisterLightningRequestBody
    ): Boolean

    suspend fun unregisterStorm(
        unregisterStormRequestBody: UnregisterStormRequestBody
    ): Boolean

}
