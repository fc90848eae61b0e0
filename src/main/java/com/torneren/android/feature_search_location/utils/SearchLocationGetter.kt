/*
 * Fetches the current zip code for queued callbacks once the location permission answer is known.
 * When permission is granted, a background coroutine tells the callbacks that fetching has
 * started, calls zipGetter, and delivers the result on the UI dispatcher. When permission is
 * denied, a NO_PERMISSION error is delivered instead. Each delivery goes to all callbacks queued
 * at that moment and then empties the queue.
 */
package com.torneren.android.feature_search_location.utils

import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.location.IZipGetter
import com.torneren.android.app.utils.location.LocationError
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.app.utils.location.LocationGetter.Callback
import com.torneren.android.app.utils.location.LocationPermissionRequester
import com.torneren.android.app.utils.location.ZipResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * This class is in charge of making a best-effort to fetch the current User location, and
 * send the zip code to listeners.
 *
 * It will attempt to check if location permissions are granted, and will request them if
 * necessary on behalf of the listeners.
 */
class SearchLocationGetter(
    override val permissionRequester: LocationPermissionRequester
) : KoinComponent, LocationGetter, CoroutineScope {
    private val dispatchers: CoroutineDispatcherProvider by inject()
    private val zipGetter: IZipGetter by inject()

    private val locationRequestCallbacks = mutableListOf<Callback>()

    override fun requestCurrentLocation(callback: Callback) {
        // Callbacks queued by overlapping requests all receive whichever result is delivered
        // first.
        locationRequestCallbacks.add(callback)

        permissionRequester.askForLocationPermission { permissionGranted ->
            if (permissionGranted) {
                onPermissionSuccess()
            } else {
                onPermissionFailure()
            }
        }
    }

    /**
     * Runs on the bg dispatcher from coroutineContext, where getCurrentZip is called, while the
     * callback calls switch to dispatchers.ui.
     */
    private fun onPermissionSuccess(): Job = launch {
        withContext(dispatchers.ui) {
            locationRequestCallbacks.forEach { it.onStartedFetchingLocation() }
        }

        val result = zipGetter.getCurrentZip()
        withContext(dispatchers.ui) {
            propagateResultToListeners(result)
        }
    }

    private fun onPermissionFailure() {
        launch(dispatchers.ui) {
            propagateResultToListeners(ZipResult.Error(LocationError.NO_PERMISSION))
        }
    }

    private fun propagateResultToListeners(zipResult: ZipResult) {
        when (zipResult) {
            is ZipResult.Ok -> locationRequestCallbacks.forEach {
                it.onLocationSuccess(zipResult.zip)
            }
            is ZipResult.Error -> locationRequestCallbacks.forEach {
                it.onLocationFail(zipResult.errorType, zipResult.error)
            }
        }

        // Clearing means each callback is notified once, and a later result finds an empty list
        // unless new requests have arrived.
        locationRequestCallbacks.clear()
    }

    /**
     * Each read combines the bg dispatcher with a fresh SupervisorJob, so every launch gets its
     * own parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatchers.bg + SupervisorJob()
}
