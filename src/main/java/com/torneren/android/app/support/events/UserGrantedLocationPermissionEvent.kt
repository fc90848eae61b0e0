/*
 * Event reporting whether foreground and background location permission were granted.
 */
package com.torneren.android.app.support.events

class UserGrantedLocationPermissionEvent(
        val grantedForegroundPerm: Boolean,
        val grantedBackgroundPerm: Boolean
)
