/*
 * Exposes the shared content mapper as a function from a content response to Content.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.mappers.ContentMapper
import com.elnefen.magnumapi.network.model.content.Content

internal object GetContentMapper : Function1<ContentDataResponse, Content> {
    /**
     * Returns whatever Content kind the mapper yields, with no cast.
     */
    override fun invoke(original: ContentDataResponse): Content = ContentMapper.map(original)
}
