/*
 * This is the contract for fetching one page of raw search hits for a query, as either a Throwable
 * or the hit data.
 */
package com.torneren.android.feature_search.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.data.SearchHitsData

interface SearchRepository {
    suspend fun getSearchHits(q: String, page: Int): Either<Throwable, SearchHitsData>
}
