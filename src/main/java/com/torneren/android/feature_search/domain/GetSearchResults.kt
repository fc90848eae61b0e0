/*
 * Loads one page of search hits for a query from the repository. Only the success value is turned
 * into a SearchResult by the mapper, and a Throwable from the repository passes through unchanged.
 */
package com.torneren.android.feature_search.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.feature_search.data.SearchResultsMapper
import com.torneren.android.feature_search.domain.model.SearchResult

class GetSearchResults(
    private val searchRepository: SearchRepository,
    private val mapper: SearchResultsMapper
) {
    suspend fun execute(query: String, page: Int): Either<Throwable, SearchResult> {
        return searchRepository.getSearchHits(query, page).map {
            mapper.mapToDomain(it)
        }
    }
}
