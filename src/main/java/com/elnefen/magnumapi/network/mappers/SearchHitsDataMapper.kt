/*
 * Builds SearchHitsData from a search response. Each hit is mapped with SearchHitMapper, and a hit
 * is dropped if mapping throws ApiException or if it lacks a usable title or type. A missing page
 * becomes 1, and missing types and sort become empty strings.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.SearchHitsDataResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.model.content.SearchHit
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.elnefen.magnumapi.network.model.type.ContentType

class SearchHitsDataMapper : BaseMapper<SearchHitsDataResponse, SearchHitsData> {

    override fun map(source: SearchHitsDataResponse): SearchHitsData {
        val mapper = SearchHitMapper()
        // SearchHitMapper turns a null title into "" and a null type into ContentType.unknown, so
        // the final filter drops those hits as well.
        val items = source.hits.makeSafe()
            .mapNotNull { item ->
                try {
                    mapper.map(item)
                } catch (_: ApiException) {
                    null
                }
            }
            .filter { !it.title.isBlank() && it.type != ContentType.unknown }

        return SearchHitsData(
            hits = items,
            page = source.page ?: 1,
            total = source.total,
            types = source.types ?: "",
            sort = source.sort ?: "",
        )
    }
}
