/*
 * Asks for location permission through the hosting activity and fetches the user's current
 * location for the map view holder. askForLocationPermission stores the result callback. When the
 * activity's request completes, onLocationPermissionRequestFinished invokes that callback once
 * with the current permission state and then clears it. requestUserLocation hands a callback to a
 * lazily built location getter. On success, or when the only failure is that the location name
 * could not be resolved, the view holder enables the user-location display and shows the new
 * location.
 */
package com.torneren.android.app.feed.views.utilitymap.permission

import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.application.permissions.PermissionsActivity
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewHolder
import com.torneren.android.app.utils.location.AddressResolverImpl
import com.torneren.android.app.utils.location.FeedActivityLocationGetter
import com.torneren.android.app.utils.location.LocationError
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.app.utils.location.LocationPermissionRequester
import com.torneren.android.app.utils.location.ZipGetter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Handles location related logic, like permissions and get users location
 */
class UtilityMapLocationPermissionHandler(
    val activity: PermissionsActivity,
    utilityMapViewHolder: UtilityMapViewHolder,
    override val coroutineContext: CoroutineContext
) : LocationPermissionRequester,
    CoroutineScope {

    private val zipGetter by lazy {
        ZipGetter(activity, AddressResolverImpl(activity))
    }

    private val locationGetter: LocationGetter by lazy {
        // this is passed twice because the handler implements both LocationPermissionRequester and
        // CoroutineScope.
        FeedActivityLocationGetter(this, zipGetter, this)
    }

    private val locationGetterCallback = object : LocationGetter.Callback {
        override fun onLocationFail(errorType: LocationError, error: Throwable?) {
            // Any other error type leaves the map unchanged.
            if (errorType == LocationError.COULD_NOT_GET_LOC_NAME) {
                utilityMapViewHolder.enableShowUserLocation()
                utilityMapViewHolder.showNewLocation(true)
            }
        }

        override fun onLocationSuccess(zip: String) {
            utilityMapViewHolder.enableShowUserLocation()
            utilityMapViewHolder.showNewLocation(true)
        }

        override fun onStartedFetchingLocation() {
            // Ignored
        }
    }

    private var onLocationPermissionResultCallback: ((hasPermission: Boolean) -> Unit)? = null

    fun requestUserLocation() {
        locationGetter.requestCurrentLocation(locationGetterCallback)
    }

    override fun askForLocationPermission(onResult: (hasPermission: Boolean) -> Unit) {
        // A second request before the first finishes overwrites this callback, so only the latest
        // caller gets an answer.
        onLocationPermissionResultCallback = onResult

        activity.askForLocationPermissionsWithRationaleIfNeeded(
            85,
            false
        ) {
            onLocationPermissionRequestFinished()
        }
    }

    private fun onLocationPermissionRequestFinished() {
        onLocationPermissionResultCallback?.invoke(activity.hasLocationPermissions())
        // Cleared after use so a later completion cannot invoke a stale callback.
        onLocationPermissionResultCallback = null
    }
}
