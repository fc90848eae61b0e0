/*
 * Sends subscription and unsubscription requests for lightning and storm alerts to a remote HTTP
 * service through a Retrofit interface, and reports each outcome as a Boolean. Each public
 * override logs its payload and hands it to a retry helper. The helper makes at most two attempts
 * 200 ms apart. Each attempt turns both HTTP error codes and thrown errors into false. The only
 * shared state is the lazily built API object, which all four request kinds use.
 */
package com.elnefen.android.hub.twcapi.data.remote

import com.elnefen.android.hub.twcapi.TwcLogger
import com.elnefen.android.hub.twcapi.data.TwcDataStore
import com.elnefen.android.hub.twcapi.data.entity.LightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.StormRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormRequestBody
import kotlinx.coroutines.delay
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.gildor.coroutines.retrofit.awaitResponse

/**
 * Keeps no per-request state. Kotlin's default lazy mode is synchronized, so concurrent first
 * calls still build only one API object.
 */
internal class TwcDataStoreImpl: TwcDataStore {

    /**
     * Retrofit needs a base URL that ends in a slash so that the relative paths declared in TwcApi
     * resolve beneath it. The logged addresses are made by appending text to this string, not read
     * back from the request.
     */
    private val twcBaseUrl = "https://subs.media.weather.com/api/v3/subscriptions/"

    /**
     * Built on first use and reused afterwards. Scalars is registered before Gson, so the String
     * answers are taken as their raw text (Gson cannot read a JSON object as a String); Gson writes
     * the request bodies, which Scalars declines.
     */
    private val api by lazy {
        Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(twcBaseUrl)
            .build()
            .create(TwcApi::class.java)
    }

    /**
     * Makes one attempt. awaitResponse suspends until the reply arrives, and a non-2xx code comes
     * back as a normal response rather than an exception. A 404 therefore returns false through
     * isSuccessful, while a timeout or a conversion error is thrown and caught here. Callers
     * cannot tell these failures apart, apart from the log.
     */
    private suspend fun registerLightningToTWC(lightningRequestBody: LightningRequestBody): Boolean {
        try {
            TwcLogger.d("Sending post to TWC: " + twcBaseUrl + "register")

            val call = api.registerLightning(lightningRequestBody)
            val response = call.awaitResponse()

            TwcLogger.d("TWC returned with value = " + response.code())
            return response.isSuccessful
        } catch (t: Throwable) {
            TwcLogger.e("Failed to call TWC", t)
            return false
        }
    }

    /**
     * Makes one unregister attempt for lightning, with the same error handling as the register
     * attempt.
     */
    private suspend fun unregisterLightningToTWC(unregisterLightningRequestBody: UnregisterLightningRequestBody): Boolean {
        try {
            TwcLogger.d("Sending post to TWC: " + twcBaseUrl + "unregister")

            val call = api.unregisterLightning(unregisterLightningRequestBody)
            val response = call.awaitResponse()

            TwcLogger.d("TWC returned with value = " + response.code())
            return response.isSuccessful
        } catch (t: Throwable) {
            TwcLogger.e("Failed to call TWC", t)
            return false
        }
    }

    /**
     * Makes one storm register attempt, handled like the lightning one.
     */
    private suspend fun registerStormToTWC(stormRequestBody: StormRequestBody): Boolean {
        try {
            TwcLogger.d("Sending post to TWC: " + twcBaseUrl + "register")

            val call = api.registerStorm(stormRequestBody)
            val response = call.awaitResponse()

            TwcLogger.d("TWC returned with value = " + response.code())
            return response.isSuccessful
        } catch (t: Throwable) {
            TwcLogger.e("Failed to call TWC", t)
            return false
        }
    }

    /**
     * Makes one storm unregister attempt, handled like the others.
     */
    private suspend fun unregisterStormToTWC(unregisterStormRequestBody: UnregisterStormRequestBody): Boolean {
        try {
            TwcLogger.d("Sending post to TWC: " + twcBaseUrl + "unregister")

            val call = api.unregisterStorm(unregisterStormRequestBody)
            val response = call.awaitResponse()

            TwcLogger.d("TWC returned with value = " + response.code())
            return response.isSuccessful
        } catch (t: Throwable) {
            TwcLogger.e("Failed to call TWC", t)
            return false
        }
    }

    /**
     * Makes at most two attempts and never retries after a success. If the first attempt fails and
     * the second succeeds, the caller gets true after two round trips plus a 200 ms pause. The
     * attempt itself has already logged why it failed.
     */
    private suspend fun tryRegisterStormTwice(stormRequestBody: StormRequestBody): Boolean {
        if (registerStormToTWC(stormRequestBody)) {
            TwcLogger.d("TWC call succeeded")
            return true
        }

        TwcLogger.d("First TWC call failed. Retrying")

        // delay suspends the coroutine instead of blocking the thread, so the pause does not hold
        // a worker.
        delay(200)
        if (!registerStormToTWC(stormRequestBody)) {
            TwcLogger.d("Second TWC call failed. Giving up.")
            return false
        }

        TwcLogger.d("TWC call succeeded")
        return true
    }

    /**
     * Uses the same two-attempt pattern for storm unregistration.
     */
    private suspend fun tryUnregisterStormTwice(unregisterStormRequestBody: UnregisterStormRequestBody): Boolean {
        if (unregisterStormToTWC(unregisterStormRequestBody)) {
            TwcLogger.d("TWC call succeeded")
            return true
        }

        TwcLogger.d("First TWC call failed. Retrying")

        delay(200)
        if (!unregisterStormToTWC(unregisterStormRequestBody)) {
            TwcLogger.d("Second TWC call failed. Giving up.")
            return false
        }

        TwcLogger.d("TWC call succeeded")
        return true
    }

    /**
     * Uses the same two-attempt pattern for lightning registration.
     */
    private suspend fun tryRegisterLightningTwice(lightningRequestBody: LightningRequestBody): Boolean {
        if (registerLightningToTWC(lightningRequestBody)) {
            TwcLogger.d("TWC call succeeded")
            return true
        }

        TwcLogger.d("First TWC call failed. Retrying")

        delay(200)
        if (!registerLightningToTWC(lightningRequestBody)) {
            TwcLogger.d("Second TWC call failed. Giving up.")
            return false
        }

        TwcLogger.d("TWC call succeeded")
        return true
    }

    /**
     * Uses the same two-attempt pattern for lightning unregistration.
     */
    private suspend fun tryUnregisterLightningTwice(unregisterLightningRequestBody: UnregisterLightningRequestBody): Boolean {
        if (unregisterLightningToTWC(unregisterLightningRequestBody)) {
            TwcLogger.d("TWC call succeeded")
            return true
        }

        TwcLogger.d("First TWC call failed. Retrying")

        delay(200)
        if (!unregisterLightningToTWC(unregisterLightningRequestBody)) {
            TwcLogger.d("Second TWC call failed. Giving up.")
            return false
        }

        TwcLogger.d("TWC call succeeded")
        return true
    }

    /**
     * Entry point from TwcDataStore. It logs the whole payload through its toString, so whatever
     * that prints ends up in the debug log.
     */
    override suspend fun registerLightning(lightningRequestBody: LightningRequestBody): Boolean {
        TwcLogger.d("Payload for nearby lightning registration: " + lightningRequestBody.toString())
        return tryRegisterLightningTwice(lightningRequestBody)
    }

    /**
     * Logs the storm payload, then uses the two-attempt helper. The result is true only if one of
     * the two attempts got a 2xx reply.
     */
    override suspend fun registerStorm(stormRequestBody: StormRequestBody): Boolean {
        TwcLogger.d("Payload for storm approaching registration: " + stormRequestBody.toString())
        return tryRegisterStormTwice(stormRequestBody)
    }

    /**
     * Logs the lightning unregistration payload, then uses the two-attempt helper.
     */
    override suspend fun unregisterLightning(unregisterLightningRequestBody: UnregisterLightningRequestBody): Boolean {
        TwcLogger.d("Payload for nearby lightning un-registration: " + unregisterLightningRequestBody.toString())
        return tryUnregisterLightningTwice(unregisterLightningRequestBody)
    }

    /**
     * Logs the storm unregistration payload, then uses the two-attempt helper.
     */
    override suspend fun unregisterStorm(unregisterStormRequestBody: UnregisterStormRequestBody): Boolean {
        TwcLogger.d("Payload for storm approaching un-registration: " + unregisterStormRequestBody.toString())
        return tryUnregisterStormTwice(unregisterStormRequestBody)

    }

}
