/*
 * Loads closings through GetClosingsDetails and maps the result to view states. It caches the last
 * successful result so that search filtering runs locally, with no new fetch. fetchClosings emits
 * Loading followed by a list, empty or failure state. filterList reads the cache and emits a
 * filtered list plus an accessibility event carrying the row count.
 */
package com.torneren.android.feature_closings.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_closings.domain.GetClosingsDetails
import com.torneren.android.feature_closings.domain.models.ClosingsDetails
import com.torneren.android.feature_closings.domain.models.ClosingsListItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class ClosingsViewModel(
    dispatchers: CoroutineDispatcherProvider, private val getClosingsDetails: GetClosingsDetails
) : HTVViewModel(dispatchers) {

    /**
     * Last successfully fetched details. It stays null until a fetch succeeds and is not cleared
     * on failure, so filtering keeps working on the older data.
     */
    private val closingsDetail = MutableLiveData<ClosingsDetails>()

    private val _viewState = MutableLiveData<ClosingsViewState>()
    val viewState: LiveData<ClosingsViewState>
        get() = _viewState

    val events = SingleLiveEvent<Event>()

    sealed class Event {
        class AnnounceForAccessibility(val listSize: Int): Event()
    }

    fun fetchClosings(): Job = launch(dispatchers.ui) {
        _viewState.value = ClosingsViewState.Loading

        getClosingsDetails
            .execute()
            .onSuccess {
                closingsDetail.value = it
                _viewState.value = if (it.closingsList.isNotEmpty())
                    ClosingsViewState.ShowClosingListAndSearchMessage(it)
                else
                    ClosingsViewState.ShowNoClosingsMessage
            }.onFailure { exception ->
                _viewState.value =
                    ClosingsViewState.ShowFailureMessage(exception is ApiTimeoutException)
            }
    }

    fun filterList(text: String): Job = launch(dispatchers.ui) {
        // Before any successful fetch there is nothing to filter, so the call returns without
        // changing state.
        val data = closingsDetail.value ?: return@launch
        // Clearing the search restores the full cached list, including its headers and original
        // search message.
        if (text.isEmpty()) {
            _viewState.value = ClosingsViewState.ShowClosingListAndSearchMessage(data)
            events.value = Event.AnnounceForAccessibility(data.closingsList.size)
            return@launch
        }

        val searchText = text.lowercase(Locale.getDefault()) // Convert the search text to lowercase
        // Only institution rows are kept, so letter headers drop out while searching. Matching is
        // a case-insensitive substring test, e.g. "lin" matches "Lincoln High".
        val filteredList = data.closingsList
            .filterIsInstance<ClosingsListItem.InstitutionDetail>()
            .filter {
                it.name.lowercase(Locale.getDefault()).contains(searchText)
            }


        // The filtered state carries an empty search message.
        _viewState.value =
            ClosingsViewState.ShowClosingListAndSearchMessage(
                ClosingsDetails(
                    closingsList = filteredList,
                    searchMessage = ""
                )
            )
        // Reports the match count, which is zero when nothing matches.
        events.value = Event.AnnounceForAccessibility(filteredList.size)
    }

}
