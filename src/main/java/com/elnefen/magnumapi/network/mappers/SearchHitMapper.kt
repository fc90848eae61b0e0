/*
 * Converts one search-hit response into a SearchHit. Missing type, text, coid, uuid and title
 * become ContentType.unknown, empty strings or 0. pub_date, duration and image pass through as
 * they are, so they may be null.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.magnumapi.network.dewy.SearchHitDataResponse
import com.elnefen.magnumapi.network.model.content.SearchHit
import com.elnefen.magnumapi.network.model.type.ContentType

class SearchHitMapper : BaseMapper<SearchHitDataResponse, SearchHit> {

    override fun map(source: SearchHitDataResponse): SearchHit {
        return SearchHit(
            type = source.type ?: ContentType.unknown,
            text = source.text ?: "",
            coid = source.coid ?: 0,
            uuid = source.uuid ?: "",
            title = source.title ?: "",
            pub_date = source.pub_date,
            duration = source.duration,
            image = source.image
        )
    }
}
