/*
 * Exposes lightning and storm alert registration and unregistration as suspend calls, each passing
 * its request body unchanged to a TwcDataStore and returning its Boolean result as is.
 */
package com.elnefen.android.hub.twcapi

import com.elnefen.android.hub.twcapi.data.TwcDataStore
import com.elnefen.android.hub.twcapi.data.entity.LightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.StormRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormRequestBody
import com.elnefen.android.hub.twcapi.data.remote.TwcDataStoreImpl

class TwcService {
    /**
     * The store is a TwcDataStoreImpl created on first call, then shared by every method of this
     * service instance.
     */
    private val dataStore: TwcDataStore by lazy { TwcDataStoreImpl() }

    suspend fun registerForNearbyLightning(
        lightningRequestBody: LightningRequestBody
    ): Boolean = dataStore.registerLightning(lightningRequestBody)

    suspend fun registerForStormApproaching(
        stormRequestBody: StormRequestBody
    ): Boolean = dataStore.registerStorm(stormRequestBody)

    suspend fun unregisterForNearbyLightning(
        unregisterLightningRequestBody: UnregisterLightningRequestBody
    ): Boolean = dataStore.unregisterLightning(unregisterLightningRequestBody)

    suspend fun unregisterForStormApproaching(
        unregisterStormRequestBody: UnregisterStormRequestBody
    ): Boolean = dataStore.unregisterStorm(unregisterStormRequestBody)

}
