/*
 * One-shot signals the search view model sends its screen: show a location error, or close.
 */
package com.torneren.android.feature_search_location.presentation

import com.torneren.android.app.utils.location.LocationError

sealed class SearchLocationEvent {

    class ShowLocationErrorMessage(val errorType: LocationError) : SearchLocationEvent()

    object CloseActivity : SearchLocationEvent()
}
