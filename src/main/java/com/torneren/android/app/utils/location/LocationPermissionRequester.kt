/*
 * Defines how location permission is requested, with the outcome reported through a callback.
 */
package com.torneren.android.app.utils.location

interface LocationPermissionRequester {

    fun askForLocationPermission(onResult: ((isPermissionGranted: Boolean) -> Unit))
}
