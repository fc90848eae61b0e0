package com.torneren.android.app.utils.location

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
