package com.elnefen.android.hub.androidutils.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

/** Context extensions to check permissions easily */

/** Checks if we have [permission] */
fun Context.hasPermission(permission: String): Boolean {
    return ActivityCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

/** Checks if all the [permissions] are granted */
fun Context.hasAllPermissions(vararg permissions: String): Boolean {
    // This is true for an empty argument list, and every permission is checked even after one
    // fails.
    return !permissions.map { hasPermission(it) }.any { it.not() }
}

fun Context.hasLocationPermissions(): Boolean =
    hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * Below Android Q background location has no separate grant, so it is treated as granted.
 */
fun Context.hasBackgroundLocationPermissions(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) else {
        // previous os do not need explicitly background location
        true
    }

fun Context.hasLocationAndBackgroundLocationPermissions(): Boolean =
    hasLocationPermissions() && hasBackgroundLocationPermissions()
