/*
 * States the search screen can show: searched results, current and recent locations, an
 * empty-result message, a failure flagged for timeout, and two loading modes.
 */
package com.torneren.android.feature_search_location.presentation

import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

sealed class SearchLocationViewState {

    class ShowSearchedLocationList(val data: List<ZipAndFormattedNameLocation>) : SearchLocationViewState()

    /**
     * Either field may be null when that data could not be loaded.
     */
    class ShowCurrentAndRecentLocations(val currentLocation: String?,
                                        val recentZipLocations: List<ZipAndFormattedNameLocation>?) : SearchLocationViewState()

    object ShowEmptyListMessage : SearchLocationViewState()

    class ShowFailureMessage(val isTimeOut: Boolean) : SearchLocationViewState()

    object FullScreenLoading : SearchLocationViewState()

    object ListLoading : SearchLocationViewState()
}
