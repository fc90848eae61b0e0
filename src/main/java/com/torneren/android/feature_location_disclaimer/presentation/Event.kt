/*
 * One-shot navigation and permission requests that the view model sends to its screen.
 */
package com.torneren.android.feature_location_disclaimer.presentation

sealed interface Event {
    object CloseApp: Event
    data class CloseActivity(val resultCode: Int): Event
    object OpenAppSystemSettings: Event
    object CloseActivityAndOpenAppSystemSettings: Event
    object AskLocationPermissions: Event
}
