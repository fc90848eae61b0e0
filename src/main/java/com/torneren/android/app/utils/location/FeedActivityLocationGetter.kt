/*
 * Chains a permission request with a coroutine in the given scope. The coroutine reports the
 * start, awaits zipGetter.getCurrentZip and reports the ZipResult, switching to Dispatchers.Main
 * for each callback.
 */
package com.torneren.android.app.utils.location

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gets the zip of the user's current location for a screen: asks the [permissionRequester] for the
 * location permission, then looks the zip up with [zipGetter] in [scope], so the lookup ends with
 * the screen. Callbacks run on the main thread.
 */
class FeedActivityLocationGetter(
    private val scope: CoroutineScope,
    private val zipGetter: IZipGetter,
    override val permissionRequester: LocationPermissionRequester
) : LocationGetter {

    override fun requestCurrentLocation(callback: LocationGetter.Callback) {
        permissionRequester.askForLocationPermission { permissionGranted ->
            scope.launch {
                // A denied permission reports NO_PERMISSION with a null error and skips the lookup
                // entirely.
                if (!permissionGranted) {
                    withContext(Dispatchers.Main) {
                        callback.onLocationFail(LocationError.NO_PERMISSION, null)
                    }
                    return@launch
                }
                // Fires before the lookup, so the screen can show progress while getCurrentZip
                // suspends.
                withContext(Dispatchers.Main) { callback.onStartedFetchingLocation() }
                // Runs on the scope's own dispatcher; only the callbacks move to Main.
                val result = zipGetter.getCurrentZip()
                withContext(Dispatchers.Main) {
                    // Ok hands the zip to onLocationSuccess; Error hands its type and cause to
                    // onLocationFail.
                    when (result) {
                        is ZipResult.Ok -> callback.onLocationSuccess(result.zip)
                        is ZipResult.Error -> callback.onLocationFail(result.errorType, result.error)
                    }
                }
            }
        }
    }
}
