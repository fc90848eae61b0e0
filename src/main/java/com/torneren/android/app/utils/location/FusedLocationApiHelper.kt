/*
 * Keeps a current device location from the fused location provider and pushes each new fix to
 * brazeGeoHashSetter. After init registers it on the event bus, foreground, permission-result and
 * disclaimer-accepted events call startUpdatesIfPossible. That method checks location capabilities
 * in a coroutine, seeds currentLocation with the last known fix, then starts a job that collects
 * periodic updates into onNewLocationData. A background event cancels that job. getLocation is a
 * separate one-shot lookup that tries a fresh fix and falls back to the last known one.
 */
package com.torneren.android.app.utils.location

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.googleapiutils.getFreshLocationWithTimeout
import com.elnefen.android.hub.googleapiutils.getLastKnownLocationOrNull
import com.elnefen.android.hub.googleapiutils.receiveLocationUpdates
import com.torneren.android.app.application.BrazeGeoHashSetter
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.LocationDisclaimerAgreedEvent
import com.torneren.android.app.support.events.LocationPermissionRequestFinishedEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class FusedLocationApiHelper(
    private val appContext: Context,
    private val brazeGeoHashSetter: BrazeGeoHashSetter,
    private val locationDisclaimerManager: ILocationDisclaimerManager
) : CoroutineScope by GlobalScope {

    /**
     * Created on first use and shared by the periodic update path; getLocation obtains its own
     * client instead.
     */
    private val fusedLocationProvider by lazy {
        LocationServices.getFusedLocationProviderClient(appContext)
    }

    /**
     * Stays null until the first last-known seed or periodic update arrives; only this class can
     * write it.
     */
    var currentLocation: Location? = null
        private set(value) {
            field = value
        }

    /**
     * The guard in startUpdatesIfPossible treats a non-null, uncancelled job as "already running";
     * disconnect resets it to null so updates can start again.
     */
    private var locationUpdatesJob: Job? = null

    companion object {
        /**
         * Request timings in milliseconds: updates about every 2 minutes, but never faster than
         * every 15 seconds.
         */
        private const val UPDATE_INTERVAL: Long = 120000
        private const val FASTEST_INTERVAL: Long = 15000
    }

    fun init() {
        registerToEventBus(this)
    }

    /**
     * With needFreshLocation it waits up to maxTimeToWait for a new fix. A null fix, or no request
     * for one, falls through to the last known location with a 500 ms limit, so the result can
     * still be null.
     */
    suspend fun getLocation(
        needFreshLocation: Boolean,
        maxTimeToWait: Long = 5000L
    ): Location? {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext)

        if (needFreshLocation) {
            // The Timber tag applies only to the next log call, so it is set again before each log
            // line.
            Timber.tag(LOG_TAG)
            Timber.d("Getting freshLocation")
            val freshLocation = fusedLocationClient.getFreshLocationWithTimeout(maxTimeToWait)

            Timber.tag(LOG_TAG)
            Timber.d("freshLocation: $freshLocation")

            if (freshLocation != null) {
                return freshLocation
            }
        }

        // Fall back to the last known location
        val lastKnownLocation = fusedLocationClient.getLastKnownLocationOrNull(500L)
        Timber.tag(LOG_TAG)
        Timber.d("Using lastKnownLocation: $lastKnownLocation")

        return lastKnownLocation
    }

    @Subscribe
    fun onAppForegrounded(event: AppStateEvent.OnAppForegroundedEvent) {
        logEventReceived(event)

        startUpdatesIfPossible()
        // Passes whatever currentLocation holds now, because the coroutine launched above has not
        // necessarily refreshed it yet.
        brazeGeoHashSetter.setBrazeUserGeoHash(currentLocation)
    }

    @Subscribe
    fun onLocationPermissionRequestFinished(event: LocationPermissionRequestFinishedEvent) {
        logEventReceived(event)

        startUpdatesIfPossible()
        brazeGeoHashSetter.setBrazeUserGeoHash(currentLocation)
    }

    @Subscribe
    fun onLocationDisclaimerAccepted(event: LocationDisclaimerAgreedEvent) {
        logEventReceived(event)

        startUpdatesIfPossible()
    }

    @Subscribe
    fun onAppBackgrounded(event: AppStateEvent.OnAppBackgroundedEvent) {
        logEventReceived(event)

        // Stops periodic updates while the app is hidden; the next foreground event restarts them.
        disconnect()
    }

    /**
     * Serialises concurrent callers of the running-job check.
     */
    @Synchronized
    fun startUpdatesIfPossible() {
        // Make sure it isn't already running
        locationUpdatesJob?.let {
            // A cancelled or null job lets a new start proceed.
            if (!it.isCancelled) {
                return
            }
        }

        launch {
            // Used only for the settings check; the real request comes from getLocationRequest.
            val dummyLocationRequest = LocationRequest.create()
            // Only the error half of the pair is used; the accompanying throwable is dropped.
            val locationCapabilityError = checkForErrorInLocationCapabilities(
                appContext,
                dummyLocationRequest,
                locationDisclaimerManager
            ).first

            if (locationCapabilityError != null) {
                Timber.tag(this@FusedLocationApiHelper.LOG_TAG)
                Timber.i("Location Capability error: $locationCapabilityError")
            } else {
                // Gives currentLocation a value right away, since the first periodic update can
                // take up to the configured interval.
                currentLocation = fusedLocationProvider.getLastKnownLocationOrNull(1000L)
                requestUpdates()
            }
        }
    }

    private fun requestUpdates() {
        // Cancels any previous collector so that only one update stream feeds onNewLocationData.
        locationUpdatesJob?.cancel()
        val locationRequest = getLocationRequest()

        locationUpdatesJob = launch {
            // Each location delivered by the stream goes to onNewLocationData for as long as this
            // job stays active.
            fusedLocationProvider.receiveLocationUpdates(
                locationRequest,
                ::onNewLocationData
            )
        }
    }

    private fun disconnect() {
        locationUpdatesJob?.cancel()
        locationUpdatesJob = null
    }

    private fun getLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            interval = UPDATE_INTERVAL
            fastestInterval = FASTEST_INTERVAL
        }
    }

    /**
     * Stores the new fix and forwards it, so later foreground events reuse the latest value.
     */
    private fun onNewLocationData(newLocation: Location) {
        Timber.tag(LOG_TAG)
        Timber.i("Received periodic Location update: $newLocation")

        currentLocation = newLocation
        brazeGeoHashSetter.setBrazeUserGeoHash(newLocation)
    }
}
