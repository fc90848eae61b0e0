/*
 * Wraps Google Play services location calls as suspending functions. The settings check and the
 * last-known location turn a Play services task into a TaskResult through getTaskResult, each with
 * a timeout. For a fresh fix, getFreshLocationWithTimeout bounds waitUntilHasFreshLocation. That
 * function starts receiveLocationUpdates in a child coroutine, polls a variable written by its
 * callback, and cancels the child once a location arrives. Cancelling the listener unregisters its
 * callback in a finally block.
 */
package com.elnefen.android.hub.googleapiutils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

private const val TAG = "HUBLocationUpdates"

suspend fun Context.hasCorrectLocationSettingsForRequest(
    locationRequest: LocationRequest
): Boolean = checkLocationSettingsForRequest(locationRequest) is TaskResult.Success

suspend fun Context.checkLocationSettingsForRequest(
    locationRequest: LocationRequest
): TaskResult<LocationSettingsResponse> {
    val locationSettingsRequest = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
        .build()

    val locationSettingsTask = LocationServices.getSettingsClient(this)
        .checkLocationSettings(locationSettingsRequest)

    // The settings check gives up after one second.
    return locationSettingsTask.getTaskResult(1, TimeUnit.SECONDS)
}

suspend fun FusedLocationProviderClient.getLastKnownLocationOrNull(
    timeoutMs: Long
): Location? = (lastLocation.getTaskResult(timeoutMs) as? TaskResult.Success)?.result

/**
 * Keeps listening for location updates until the calling job is cancelled,
 * then removes the updates again.
 */
@SuppressLint("MissingPermission")
suspend fun FusedLocationProviderClient.receiveLocationUpdates(
    request: LocationRequest,
    callback: (Location) -> Unit
) {
    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Only the newest location of each batch reaches the callback, and a null one is
            // skipped.
            locationResult.lastLocation?.let(callback)
        }
    }

    try {
        // A null looper makes the callbacks run on the calling thread's looper, so registration
        // happens on Main, which has one.
        withContext(Dispatchers.Main) {
            requestLocationUpdates(request, locationCallback, null)
        }

        // The loop only keeps this coroutine suspended until it is cancelled; it never exits
        // normally.
        while (true) {
            Timber.tag(TAG)
            Timber.d("receiveLocationUpdates(): Still listening for location")
            delay(5000)
        }
    } catch (e: CancellationException) {
        Timber.tag(TAG)
        Timber.e(null as Throwable?, "receiveLocationUpdates(): job was cancelled.")
    } finally {
        Timber.tag(TAG)
        Timber.e(null as Throwable?, "receiveLocationUpdates(): removing location updates.")

        // This runs on every exit, so the callback is always unregistered.
        removeLocationUpdates(locationCallback)
    }
}

suspend fun FusedLocationProviderClient.waitUntilHasFreshLocation(
    maxWaitingTime: Long
): Location? = coroutineScope {
    // The update callback writes this and the polling loop below reads it.
    var receivedLocation: Location? = null

    val request = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        // A 10 ms interval asks for updates as often as possible, while maxWaitTime allows them to
        // be batched for up to maxWaitingTime.
        interval = 10
        maxWaitTime = maxWaitingTime
    }

    lateinit var updatesJob: Job
    try {
        updatesJob = launch(Dispatchers.Default) {
            receiveLocationUpdates(request) { receivedLocation = it }
        }

        while (receivedLocation == null) {
            Timber.tag(TAG)
            Timber.d("waitUntilHasFreshLocation: Still waiting for location")
            // This polls every tenth of the wait, so a 900 ms wait checks every 90 ms; with no
            // outer timeout it loops until a fix arrives.
            delay(maxWaitingTime / 10)
        }

        receivedLocation
    } finally {
        // The listener is cancelled on every exit, including the outer timeout, which triggers its
        // removeLocationUpdates.
        updatesJob.cancel()
    }
}

suspend fun FusedLocationProviderClient.getFreshLocationWithTimeout(
    timeoutMs: Long
): Location? {
    val actualTimeout = maxOf(1000L, timeoutMs) // minimum 1 second
    // For example, 500 becomes 1000 with a 900 ms wait, and 5000 gives a 4500 ms wait; on timeout
    // the result is null.
    val actualMaxWaitingTime = (actualTimeout * 0.9).roundToLong()

    return withTimeoutOrNull(actualTimeout) {
        Timber.tag(LOG_TAG)
        Timber.d("getFreshLocationWithTimeout: $actualTimeout. actualMaxWaitingTime: $actualMaxWaitingTime")
        waitUntilHasFreshLocation(actualMaxWaitingTime)
    }
}
