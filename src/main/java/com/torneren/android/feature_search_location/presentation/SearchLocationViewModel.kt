/*
 * Drives a location search screen by turning calls from the screen into view states and events
 * published through LiveData. The current and recent locations are fetched once and cached for
 * later calls. Searches run as coroutine jobs, and each new query cancels the previous search job
 * first. Choosing a zip, whether from a list, the current location or the location callback,
 * reports it to the active-zip tracker and then emits a close event.
 */
package com.torneren.android.feature_search_location.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.utils.location.IActiveZipTracker
import com.torneren.android.app.utils.location.LocationError
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.feature_search_location.domain.GetCurrentLocation
import com.torneren.android.feature_search_location.domain.GetRecentLocations
import com.torneren.android.feature_search_location.domain.GetSearchLocationList
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

import java.util.concurrent.TimeoutException
import java.util.regex.Pattern

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchLocationViewModel(
        dispatchers: CoroutineDispatcherProvider,
        internal val getSearchLocationList: GetSearchLocationList,
        private val getCurrentLocation: GetCurrentLocation,
        private val getRecentLocations: GetRecentLocations,
        private val activeZipTracker: IActiveZipTracker
) : HTVViewModel(dispatchers) {

    /**
     * A null value means not loaded yet, or loaded as null, so the next call fetches again.
     */
    private var currentLocation: ZipAndFormattedNameLocation? = null
    private var recentLocations: List<ZipAndFormattedNameLocation>? = null

    /**
     * Handle of the running search, kept so that the next query can cancel it.
     */
    private var searchLocationJob: Job? = null

    /**
     * Events for the screen (close, location error), kept separate from the ongoing view state.
     */
    val events = SingleLiveEvent<SearchLocationEvent>()

    internal val viewState = MutableLiveData<SearchLocationViewState>()

    /**
     * Exposes viewState read-only to observers, while the mutable one stays internal.
     */
    fun getViewState(): LiveData<SearchLocationViewState> {
        return viewState
    }

    /**
     * Shows ListLoading, fills each cache only while it is null, then emits the current location's
     * name and the recent list, either of which may be null.
     */
    fun showCurrentAndRecentLocations() {
        launch(dispatchers.ui) {
            viewState.value = SearchLocationViewState.ListLoading

            if (currentLocation == null) {
                currentLocation = getCurrentLocation.execute()
            }

            if (recentLocations == null) {
                recentLocations = getRecentLocations.execute()
            }

            viewState.value = SearchLocationViewState.ShowCurrentAndRecentLocations(
                currentLocation?.formattedName,
                recentLocations
            )
        }
    }

    fun searchLocation(query: String?) {
        searchLocationJob?.cancel()

        searchLocationJob = launch(dispatchers.ui) {
            if (query.isNullOrEmpty()) {
                // This starts a separate coroutine that searchLocationJob does not hold.
                showCurrentAndRecentLocations()
                return@launch
            }

            viewState.value = SearchLocationViewState.ListLoading

            // Any digit makes it a zip search, e.g. "Spring 12" gives true and "Springfield" gives
            // false.
            val isSearchingZips = checkIfQueryContainsNumbers(query)

            getSearchLocationList.execute(query, isSearchingZips)
                .onSuccess { list ->
                    viewState.value = if (list.isEmpty()) {
                        SearchLocationViewState.ShowEmptyListMessage
                    } else {
                        SearchLocationViewState.ShowSearchedLocationList(list)
                    }
                }
                .onFailure { exception  ->
                    viewState.value = SearchLocationViewState.ShowFailureMessage(
                        exception  is TimeoutException
                    )
                }
        }
    }

    /**
     * Whole-string match around at least one digit, so "a1b" matches and "abc" does not; since .
     * stops at line breaks, "ab\n1" does not match either.
     */
    internal fun checkIfQueryContainsNumbers(query: String): Boolean {
        return Pattern.compile("(.)*(\\d)(.)*").matcher(query).matches()
    }

    /**
     * Records the zip as a manual choice, then posts CloseActivity with postValue, which may be
     * called from any thread.
     */
    fun selectZip(zip: String) {
        activeZipTracker.onUserManuallyInputtedZip(zip)
        events.postValue(SearchLocationEvent.CloseActivity)
    }

    /**
     * Does nothing while the current location or its zip is null.
     */
    fun selectCurrentLocation() {
        currentLocation?.zip?.let { zip ->
            selectZip(zip)
        }
    }

    /**
     * Location lookup start shows full-screen loading, success stores the zip as coming from the
     * location button and closes, and failure posts only the error type.
     */
    val locationGetterCallback = object : LocationGetter.Callback {
        override fun onStartedFetchingLocation() {
            viewState.postValue(SearchLocationViewState.FullScreenLoading)
        }

        override fun onLocationSuccess(zip: String) {
            activeZipTracker.onUserGotZipViaLocationButton(zip)
            events.postValue(SearchLocationEvent.CloseActivity)
        }

        override fun onLocationFail(errorType: LocationError, error: Throwable?) {
            events.postValue(SearchLocationEvent.ShowLocationErrorMessage(errorType))
        }
    }
}
