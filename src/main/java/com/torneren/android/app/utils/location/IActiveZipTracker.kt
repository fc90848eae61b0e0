package com.torneren.android.app.utils.location

/**
 * Tracks which zip code the app should use: the manual entry, the Follow Me zip or the default.
 */
interface IActiveZipTracker {
    fun onUserManuallyInputtedZip(zip: String)

    fun onUserGotZipViaLocationButton(zip: String)

    fun updateCurrentUserLocation()

    /**
     * Either the "Follow Me" location from the device's GPS or the fallback default zip
     */
    val activeZip: String

    /**
     * True if you are using "Follow Me" for your active zip value
     */
    val isFollowMeEnabled: Boolean

    /**
     * The zip that the user inputted manually - if it exists and "Follow Me" isn't enabled, then use this value
     */
    var zipQueries: String

    /**
     * The "Follow Me" location from the device's GPS
     */
    var followMeZip: String

    /**
     * This is used if location can't be obtained
     */
    var defaultZip: String
}
