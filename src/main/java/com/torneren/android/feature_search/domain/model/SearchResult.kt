/*
 * Holds one page of mapped results along with the overall hit total and the page number.
 */
package com.torneren.android.feature_search.domain.model

data class SearchResult(
    val totalResults: Int,
    val page: Int,
    val pageItems: List<SearchResultItem>
)
