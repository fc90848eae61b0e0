/*
 * Reads the current location permission state from a context and returns it as a pair of
 * foreground and background flags.
 */
package com.torneren.android.feature_location_disclaimer.domain

import android.content.Context
import com.elnefen.android.hub.androidutils.permissions.hasBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions

class CheckLocationPermissions(
    private val context: Context
) {
    fun execute(): LocationPermissionStatus =
        LocationPermissionStatus(
            context.hasLocationPermissions(),
            context.hasBackgroundLocationPermissions()
        )
}
