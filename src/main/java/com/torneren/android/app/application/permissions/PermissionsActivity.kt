/*
 * Permission requests go out through askForPermissions and come back through
 * onRequestPermissionsResult, paired by the app-state events posted around the system prompt. A
 * location request registers a callback under its request code; the result handler removes and
 * runs it once, then calls the subclass hook. A location request that needs no prompt runs both
 * callbacks at once without posting any event. That happens when everything is granted, or when
 * every missing permission is marked never-ask-again.
 */
package com.torneren.android.app.application.permissions

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.LocationPermissionRequestFinishedEvent
import com.torneren.android.app.support.events.UserGrantedLocationPermissionEvent
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.INavigator
import org.koin.android.ext.android.inject

/**
 * Base activity that asks for runtime permissions. While the system prompt is up the app counts
 * as foreground (AppStateEvent.OnAppLeft/ReturnedFromPermissionsEvent), every request and result
 * goes through the [PermissionRequestInterceptor], and location results are posted on the event
 * bus and handed to [onLocationPermissionRequestFinished].
 */
abstract class PermissionsActivity : AppCompatActivity() {

    val navigator: INavigator by inject()

    private val permissionRequestInterceptor: PermissionRequestInterceptor by inject()
    private val permissionInfoDataStore: PermissionInfoDataStore by inject()
    /**
     * Lazy because the mapper takes the activity itself.
     */
    private val permissionResultMapper: PermissionResultMapper by lazy { PermissionResultMapperImpl(this) }

    /**
     * Callbacks of location requests, by request code; run once when the request finishes.
     */
    private val pendingLocationCallbacks = mutableMapOf<Int, () -> Unit>()

    fun askForPermissions(permissions: Array<String>, requestCode: Int) {
        permissionRequestInterceptor.onPermissionRequestStarted(*permissions)
        // Posted before the prompt so it comes before the pause the prompt causes; the matching
        // return event is posted on every result.
        postEvent(AppStateEvent.OnAppLeftForPermissionsEvent())
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    /**
     * Asks for fine and coarse location.
     */
    fun requestLocationPermission(requestCode: Int) {
        // An empty callback marks the code as a location request. It replaces any callback already
        // pending under the same code.
        pendingLocationCallbacks[requestCode] = {}
        askForPermissions(LOCATION_PERMISSIONS, requestCode)
    }

    /**
     * Asks for location unless it is granted already; when the user chose "never ask again" the
     * system settings of the app are opened instead, since no prompt can show. With
     * [includeBackground] background location is asked for too. [onFinished] and
     * [onLocationPermissionRequestFinished] run when the request is over.
     */
    @JvmOverloads
    fun askForLocationPermissionsWithRationaleIfNeeded(
        requestCode: Int,
        includeBackground: Boolean,
        onFinished: (() -> Unit)? = null
    ) {
        val permissions = if (includeBackground) {
            LOCATION_PERMISSIONS + Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else {
            LOCATION_PERMISSIONS
        }
        if (permissions.all { isGranted(it) }) {
            onFinished?.invoke()
            onLocationPermissionRequestFinished(requestCode)
            return
        }
        // The request counts as blocked only if every missing permission is marked
        // never-ask-again. For example, with includeBackground, if fine and coarse are marked but
        // background is not, the prompt still shows.
        val blocked = permissions.filterNot { isGranted(it) }
            .all { it in permissionInfoDataStore.neverAskAgainPermissionsSet }
        if (blocked) {
            // onFinished runs right away, before the user comes back from settings, so it does not
            // mean access was granted.
            navigator.openAppSystemSettings(this)
            onFinished?.invoke()
            onLocationPermissionRequestFinished(requestCode)
            return
        }
        pendingLocationCallbacks[requestCode] = onFinished ?: {}
        askForPermissions(permissions, requestCode)
    }

    /**
     * Called when a location permission request is over, whatever the user chose.
     */
    open fun onLocationPermissionRequestFinished(requestCode: Int) {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Posted for every result, whether it concerns location or not.
        postEvent(AppStateEvent.OnAppReturnedFromPermissionsEvent())

        val result = permissionResultMapper.map(permissions.toList(), grantResults)
        permissionRequestInterceptor.onPermissionRequestFinished(result)

        // A cancelled prompt delivers empty arrays, so in that case only a registered request code
        // makes it count as a location request.
        val askedLocation = requestCode in pendingLocationCallbacks ||
            permissions.any { it in LOCATION_PERMISSIONS || it == Manifest.permission.ACCESS_BACKGROUND_LOCATION }
        if (askedLocation) {
            // Either fine or coarse counts. Choosing approximate location grants only coarse,
            // which still sets grantedForeground.
            val grantedForeground = result.granted.any { it in LOCATION_PERMISSIONS }
            val grantedBackground = Manifest.permission.ACCESS_BACKGROUND_LOCATION in result.granted
            if (grantedForeground || grantedBackground) {
                postEvent(UserGrantedLocationPermissionEvent(grantedForeground, grantedBackground))
            }
            postEvent(LocationPermissionRequestFinishedEvent())
            // remove hands back the callback only once; a code that was never registered gives
            // null and nothing runs.
            pendingLocationCallbacks.remove(requestCode)?.invoke()
            onLocationPermissionRequestFinished(requestCode)
        }
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        /**
         * Fine and coarse are always asked for together, as current Android requires when fine
         * location is requested.
         */
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
