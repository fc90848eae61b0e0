/*
 * Drives a paged search screen: each submitted query resets the paging state and launches
 * executeSearch. executeSearch shows a loading list, asks getSearchResults for currentPage, and
 * routes the Either result to onSearchSuccess or onSearchFailed. Items build up in
 * currentResultItems across pages, and the next page loads on scroll while fewer items are held
 * than the reported total. viewState carries what the screen shows, while one-shot actions go out
 * through events.
 */
package com.torneren.android.feature_search.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.torneren.android.app.utils.SingleLiveEvent
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_search.domain.GetSearchResults
import com.torneren.android.feature_search.domain.GetUrlForLinkContent
import com.torneren.android.feature_search.domain.model.SearchResult
import com.torneren.android.feature_search.domain.model.SearchResultItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pages count from 1, and onSearchFailed compares against this to tell a first-page failure from a
 * later one.
 */
private const val INITIAL_PAGE_NUMBER = 1

class SearchViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val getSearchResults: GetSearchResults,
    private val getUrlForLinkContent: GetUrlForLinkContent
): HTVViewModel(dispatchers) {

    /**
     * Starts as an empty, not-loading list, the same state that clearUI posts.
     */
    private val _viewState = MutableLiveData<ViewState>(ViewState.ShowResults(emptyList(), false))
    val viewState: LiveData<ViewState> = _viewState

    val events = SingleLiveEvent<Event>()

    /**
     * Holds every item fetched so far for currentQuery, and this same list object is handed to
     * ShowResults.
     */
    private val currentResultItems = mutableListOf<SearchResultItem>()

    private var currentQuery = ""
    private var currentPage = INITIAL_PAGE_NUMBER
    private var currentSearchTotalResults = 0
    /**
     * Stops onScrolledToEndOfTheList from starting a second page load while one is running.
     */
    private var isLoadingNextPage = false
    private var searchJob: Job? = null

    fun onUserSubmittedNewQuery(query: String) {
        // Cancelling first stops a search for the old query from writing into the reset state.
        searchJob?.cancel()
        isLoadingNextPage = false
        // An empty query acts like the reset button: state is cleared and no request is made.
        if(query.isEmpty()) {
            currentQuery = ""
            resetSearchParams()
            clearUI()

            return
        }

        currentQuery = query
        resetSearchParams()
        searchJob = launch(dispatchers.ui) {
            executeSearch()
        }
    }

    fun onUserClickedResetQuery() {
        searchJob?.cancel()
        isLoadingNextPage = false
        currentQuery = ""
        resetSearchParams()
        clearUI()
    }

    private fun clearUI() {
        _viewState.postValue(ViewState.ShowResults(emptyList(), false))
        events.postValue(Event.ClearSearchBox)
    }

    private fun resetSearchParams() {
        currentResultItems.clear()
        currentPage = INITIAL_PAGE_NUMBER
        currentSearchTotalResults = 0
    }

    /**
     * Retries currentQuery from page 1 and drops any items already held.
     */
    fun onUserClickedErrorMessage() {
        resetSearchParams()
        searchJob = launch(dispatchers.ui) {
            executeSearch()
        }
    }

    fun onItemClicked(searchResultItem: SearchResultItem) {
        when(searchResultItem.type) {
            ContentType.article,
            ContentType.listicle,
            ContentType.gallery,
            ContentType.video,
            ContentType.livevideo -> events.postValue(Event.LaunchArticleDetail(searchResultItem.coid))
            ContentType.link -> fetchUrlForLinkAndLaunchInBrowser(searchResultItem.coid)
            else -> { events.postValue(Event.ShowErrorToast("Unsupported type clicked.")) }
        }
    }

    /**
     * This coroutine is not stored in searchJob, so a new query does not cancel it. Any Left
     * result shows the same fixed toast.
     */
    private fun fetchUrlForLinkAndLaunchInBrowser(coid: Int) {
        launch(dispatchers.ui) {
            getUrlForLinkContent.execute(coid).also { result ->
                if(result is Either.Right) {
                    events.value = Event.LaunchBrowser(result.value)
                } else if(result is Either.Left) {
                    events.value = Event.ShowErrorToast("Sorry, we could not get the details for this item.")
                }
            }
        }
    }

    fun onScrolledToEndOfTheList() {
        // For example, with 20 items held of 45 the next page loads, but nothing is requested at
        // 45 of 45 or with an empty list.
        if(!isLoadingNextPage && currentResultItems.isNotEmpty() && currentResultItems.size < currentSearchTotalResults) {
            searchJob = launch(dispatchers.ui) {
                // The flag is cleared only once executeSearch returns.
                isLoadingNextPage = true
                executeSearch()
                isLoadingNextPage = false
            }
        }
    }

    private suspend fun executeSearch() {
         withContext(dispatchers.ui) {
            events.value = Event.HideKeyboard
            // The loading state keeps the items already held, so older pages stay visible while
            // the next one loads.
            _viewState.value = ViewState.ShowResults(currentResultItems, true)
             getSearchResults.execute(query = currentQuery, page = currentPage).also { result ->
                 when(result) {
                     is Either.Right -> onSearchSuccess(result.value)
                     is Either.Left -> onSearchFailed(result.error)
                 }
            }
        }
    }

    private suspend fun onSearchSuccess(searchResult: SearchResult) {
        withContext(dispatchers.ui) {
            events.value = Event.SendScreenViewAnalytics
            // The total is taken fresh from each page's response.
            currentSearchTotalResults = searchResult.totalResults

            // A total of zero leaves currentPage unchanged and shows NoResults. Otherwise the
            // page's items are appended and currentPage moves on, for example from 1 to 2.
            if (currentSearchTotalResults > 0) {
                currentPage++
                currentResultItems.addAll(searchResult.pageItems)
                _viewState.value = ViewState.ShowResults(currentResultItems, false)
            } else {
                _viewState.value = ViewState.NoResults
            }
        }
    }

    private suspend fun onSearchFailed(error: Throwable) {
        withContext(dispatchers.ui) {
            println("$LOG_TAG W: Could not get search results")
            error.printStackTrace()

            // Only the first page shows an error screen; later pages fail silently
            if(currentPage <= INITIAL_PAGE_NUMBER) {
                // A timeout gets its own screen, and every other error maps to ApiError.
                _viewState.value = if(error is ApiTimeoutException) ViewState.TimeoutError else ViewState.ApiError
            } else {
                // This clears the loading flag and keeps the items already shown.
                _viewState.value = ViewState.ShowResults(currentResultItems, false)
            }
        }
    }
}
