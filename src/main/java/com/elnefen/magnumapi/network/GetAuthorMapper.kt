/*
 * Maps a content response to an Author and works as a plain function value.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ContentDataResponse
import com.elnefen.magnumapi.network.mappers.ContentMapper
import com.elnefen.magnumapi.network.model.content.Author

internal object GetAuthorMapper : Function1<ContentDataResponse, Author?> {
    /**
     * Yields null whenever the shared mapper returns some other Content kind.
     */
    override fun invoke(original: ContentDataResponse): Author? = ContentMapper.map(original) as? Author
}
