/*
 * Loads a content item by coid through the Api's cache-or-put call and converts the result to an
 * Either. It then maps that result to the item's Meta.
 */
package com.torneren.android.app.utils.content

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.mapCatching
import com.elnefen.magnumapi.network.mapContents
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.data.network.convertToHubResult

class GetContentMeta {
    suspend fun execute(coid: Int): Either<Throwable, Meta> {
        val result = Api.getInstance().getContentFromCacheOrPut(coid)
        // The !! throws on a null meta inside mapCatching, instead of returning a nullable Meta.
        return result.mapContents { it as Content }.convertToHubResult().mapCatching { it.meta!! }
    }
}
