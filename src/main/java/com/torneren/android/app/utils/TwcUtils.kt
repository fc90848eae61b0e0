/*
 * Both register calls follow the same path. They get a location from the app's fused location
 * helper and build a body with the site code, device id, push address and that location. The body
 * goes through the lazily built TwcService, and on success the coordinates are stored as strings
 * in SharedPrefsUtils. Unregister calls send the same identity with default unregister push
 * settings and store nothing. The device id and push address come from Firebase, with each wait
 * bounded by TOKEN_TIMEOUT_MS and a fallback when Firebase gives nothing.
 */
package com.torneren.android.app.utils

import android.location.Location
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.elnefen.android.hub.twcapi.TwcService
import com.elnefen.android.hub.twcapi.data.entity.LightningPushSettings
import com.elnefen.android.hub.twcapi.data.entity.LightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.Loc
import com.elnefen.android.hub.twcapi.data.entity.StormPushSettings
import com.elnefen.android.hub.twcapi.data.entity.StormRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningPushSettings
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormPushSettings
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormRequestBody
import com.torneren.android.app.R
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * The TWC (The Weather Company) alert manager: registers this device for lightning (type 3) and
 * storm approaching (type 8) pushes at the user's location, with the ranges the app config's
 * alerts_ibm_config gives, and remembers the location each was registered for.
 */
object TwcUtils : TwcAlertManager {

    /**
     * One body can wait up to 15 seconds for ids: 5 for the installation id, 5 for the token, and
     * 5 more when the token falls back to getDeviceId.
     */
    private const val TOKEN_TIMEOUT_MS = 5_000L
    /**
     * Passed to the location helper as its time limit; a null location makes a register call
     * return false with no request sent.
     */
    private const val LOCATION_TIMEOUT_MS = 10_000L
    /**
     * Every registration sends a single loc with this fixed id and alias, so each new register
     * call carries the same id with new coordinates.
     */
    private const val LOCATION_ID = "current"
    private const val LOCATION_ALIAS = "Current Location"

    /**
     * Built on first use, so no service exists until a request is made.
     */
    private val twcService by lazy { TwcService() }

    /**
     * Read from Application.INSTANCE on each use, so the app object must exist before any call
     * here.
     */
    private val app: Application
        get() = Application.INSTANCE

    private val siteCode: String
        get() = app.getString(R.string.twc_sitecode)

    override suspend fun registerForNearbyLightning(needFreshLocation: Boolean): Boolean {
        val location = getLocation(needFreshLocation) ?: return false
        // Without config the body still goes out, with maxRange 0.0 and no subTypes.
        val lightning = app.appConfig?.alerts_ibm_config?.lightningAlert
        val body = LightningRequestBody(
            siteCode = siteCode,
            deviceId = getDeviceId(),
            address = getPushAddress(),
            pushSettings = listOf(
                LightningPushSettings(
                    maxRange = lightning?.maxRange ?: 0.0,
                    subTypes = lightning?.subTypes.orEmpty(),
                    locs = listOf(location.toLoc())
                )
            )
        )
        // The coordinates are saved only when this returns true, so the stored pair is the one
        // last registered successfully.
        val success = twcService.registerForNearbyLightning(body)
        Timber.tag(LOG_TAG).d("registerForNearbyLightning: $success")
        if (success) {
            // Stored with Double.toString, so 40.7128 is kept as "40.7128".
            SharedPrefsUtils.savedLightningNearbyLatitude = location.latitude.toString()
            SharedPrefsUtils.savedLightningNearbyLongitude = location.longitude.toString()
        }
        return success
    }

    override suspend fun unregisterForNearbyLightning(): Boolean {
        val body = UnregisterLightningRequestBody(
            siteCode = siteCode,
            deviceId = getDeviceId(),
            address = getPushAddress(),
            pushSettings = listOf(UnregisterLightningPushSettings())
        )
        // The result is logged and returned unchanged; saved coordinates are left as they were.
        return twcService.unregisterForNearbyLightning(body).also {
            Timber.tag(LOG_TAG).d("unregisterForNearbyLightning: $it")
        }
    }

    override suspend fun registerForStormApproaching(needFreshLocation: Boolean): Boolean {
        val location = getLocation(needFreshLocation) ?: return false
        // Without config the body sends freq 0 and maxStartTime 0.
        val storm = app.appConfig?.alerts_ibm_config?.stormAlert
        val body = StormRequestBody(
            siteCode = siteCode,
            deviceId = getDeviceId(),
            address = getPushAddress(),
            pushSettings = listOf(
                StormPushSettings(
                    freq = storm?.freq ?: 0,
                    maxStartTime = storm?.maxStartTime ?: 0,
                    locs = listOf(location.toLoc())
                )
            )
        )
        val success = twcService.registerForStormApproaching(body)
        Timber.tag(LOG_TAG).d("registerForStormApproaching: $success")
        // Same rule as for lightning: saved only after a successful registration.
        if (success) {
            SharedPrefsUtils.savedStormApproachingLatitude = location.latitude.toString()
            SharedPrefsUtils.savedStormApproachingLongitude = location.longitude.toString()
        }
        return success
    }

    override suspend fun unregisterForStormApproaching(): Boolean {
        val body = UnregisterStormRequestBody(
            siteCode = siteCode,
            deviceId = getDeviceId(),
            address = getPushAddress(),
            pushSettings = listOf(UnregisterStormPushSettings())
        )
        return twcService.unregisterForStormApproaching(body).also {
            Timber.tag(LOG_TAG).d("unregisterForStormApproaching: $it")
        }
    }

    /**
     * needFreshLocation is passed straight through; a null result is logged as a warning and
     * handed back.
     */
    private suspend fun getLocation(needFreshLocation: Boolean): Location? =
        app.appInstanceFusedLocationHelper.getLocation(needFreshLocation, LOCATION_TIMEOUT_MS)
            .also { if (it == null) Timber.tag(LOG_TAG).w("No location for the TWC registration") }

    /**
     * Raw latitude and longitude go out with the fixed id and alias.
     */
    private fun Location.toLoc() = Loc(
        id = LOCATION_ID,
        lat = latitude,
        lng = longitude,
        alias = LOCATION_ALIAS
    )

    /**
     * The device is known to TWC by its Firebase installation id (the one Push settings shows).
     */
    private suspend fun getDeviceId(): String =
        runCatching {
            // runCatching turns a failed task into null and withTimeoutOrNull turns a slow one
            // into null; either way the Braze device id is used.
            withTimeoutOrNull(TOKEN_TIMEOUT_MS) { FirebaseInstallations.getInstance().id.await() }
        }.getOrNull() ?: com.braze.Braze.getInstance(app).deviceId

    /**
     * Pushes reach the device at its FCM registration token.
     */
    private suspend fun getPushAddress(): String =
        runCatching {
            // Same pattern for the FCM token; without it the address becomes the device id, so
            // both fields can carry the same value.
            withTimeoutOrNull(TOKEN_TIMEOUT_MS) { FirebaseMessaging.getInstance().token.await() }
        }.getOrNull() ?: getDeviceId()
}
