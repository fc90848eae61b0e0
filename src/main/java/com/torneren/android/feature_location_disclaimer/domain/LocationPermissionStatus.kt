/*
 * Holds whether foreground and background location permissions are currently granted.
 */
package com.torneren.android.feature_location_disclaimer.domain

data class LocationPermissionStatus(
    val foregroundLocationPermission: Boolean,
    val backgroundLocationPermissions: Boolean
)
