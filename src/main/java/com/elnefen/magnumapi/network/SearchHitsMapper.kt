/*
 * A function object that maps SearchHitsDataResponse to SearchHitsData, building a fresh
 * SearchHitsDataMapper on every invoke.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.SearchHitsDataResponse
import com.elnefen.magnumapi.network.mappers.SearchHitsDataMapper
import com.elnefen.magnumapi.network.model.data.SearchHitsData

internal object SearchHitsMapper : (SearchHitsDataResponse) -> SearchHitsData {
    override fun invoke(original: SearchHitsDataResponse): SearchHitsData = SearchHitsDataMapper().map(original)
}
