package com.torneren.android.app.utils.location

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.gms.location.LocationRequest
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.elnefen.android.hub.googleapiutils.checkLocationSettingsForRequest
import com.elnefen.android.hub.googleapiutils.hasGooglePlayServices
import com.elnefen.android.hub.googleapiutils.TaskResult
import torneren.android.feature_common.R

/**
 * The first four values are capability problems found before a request. The next two are failures
 * while getting a fix or its place name.
 */
enum class LocationError {

    LOCATION_DISCLAIMER_NOT_ACCEPTED,
    NO_PERMISSION,
    PLAY_SERVICES_NOT_AVAILABLE,
    LOCATION_NOT_ENABLED,

    FAILED_TO_GET_LOCATION,
    COULD_NOT_GET_LOC_NAME,

    UNKNOWN
}

/**
 * Checks for possible error conditions occurring in the following order:
 *
 * - Missing location permission
 * - User has not accepted the location disclaimer
 * - Google Play Services not available
 * - Location not enabled (the location settings check for the request failed)
 *
 * In the event that any of these conditions are present, a suitable
 * error will be returned as the result of this function.
 *
 * @return A pair of location error and optional extra exception information. If no
 *         error occurred, both the error and exception will be null.
 */
suspend fun checkForErrorInLocationCapabilities(
    context: Context,
    locationRequest: LocationRequest = LocationRequest.create(),
    locationDisclaimerManager: ILocationDisclaimerManager
): Pair<LocationError?, Throwable?> {

    // Permission is checked first so a user without it gets NO_PERMISSION, not an error from a
    // later check that needs it.
    if (!context.hasLocationPermissions()) {
        return Pair(LocationError.NO_PERMISSION, null)
    }

    // The disclaimer is checked before Play Services, so an unaccepted disclaimer is reported even
    // on devices without Play Services.
    if (!locationDisclaimerManager.hasUserAcceptedDisclaimer) {
        return Pair(LocationError.LOCATION_DISCLAIMER_NOT_ACCEPTED, null)
    }

    // Reached only after permission and disclaimer pass, so those errors win when several
    // conditions hold.
    if (!context.hasGooglePlayServices()) {
        return Pair(LocationError.PLAY_SERVICES_NOT_AVAILABLE, null)
    }

    val locSettingsRes = context.checkLocationSettingsForRequest(locationRequest)
    // Only a failed settings check carries an exception; every other error pair has a null second
    // element.
    return when (locSettingsRes) {
        is TaskResult.Success<*> -> Pair(null, null)
        is TaskResult.Failure<*> -> Pair(LocationError.LOCATION_NOT_ENABLED, locSettingsRes.error)
    }
}

/**
 * LOCATION_DISCLAIMER_NOT_ACCEPTED and any other value not listed fall through to the generic
 * unknown-error message.
 */
@StringRes
fun LocationError.getErrorMessageResId(): Int = when(this) {
    LocationError.NO_PERMISSION -> R.string.loc_permission_denied
    LocationError.PLAY_SERVICES_NOT_AVAILABLE -> R.string.play_services_unavail
    LocationError.LOCATION_NOT_ENABLED -> R.string.loc_unavail
    LocationError.FAILED_TO_GET_LOCATION -> R.string.loc_failed
    LocationError.COULD_NOT_GET_LOC_NAME -> R.string.loc_name_failed
    else -> R.string.loc_failed_unknown_error
}
