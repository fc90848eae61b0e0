/*
 * A single callback with no arguments; the implementer decides what the tap does.
 */
package com.torneren.android.app.feed

/**
 * Told when the user taps a unit's "use my current location" button.
 */
interface GetCurrentLocationButtonClickListener {
    fun onGetCurrentLocationClicked()
}
