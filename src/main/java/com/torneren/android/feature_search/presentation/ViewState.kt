/*
 * Screen states for search: a result list with a loading-more flag, no matches, a timeout, or
 * another API error.
 */
package com.torneren.android.feature_search.presentation

import com.torneren.android.feature_search.domain.model.SearchResultItem

sealed interface ViewState {
    data class ShowResults(val results: List<SearchResultItem>, val isLoadingMore: Boolean) : ViewState
    object NoResults : ViewState
    object TimeoutError : ViewState
    object ApiError : ViewState
}
