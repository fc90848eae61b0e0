package com.torneren.android.app.utils.location

interface LocationGetter {

    /**
     * Callback object which will be used to relay the progress of the location request back to the user
     */
    interface Callback {

        fun onStartedFetchingLocation()
        fun onLocationSuccess(zip: String)
        /**
         * The error is null unless the failure came with an exception, as with a failed location
         * settings check.
         */
        fun onLocationFail(errorType: LocationError, error: Throwable?)
    }

    val permissionRequester: LocationPermissionRequester

    fun requestCurrentLocation(callback: Callback)
}
