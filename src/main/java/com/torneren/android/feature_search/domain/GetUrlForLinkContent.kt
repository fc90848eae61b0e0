/*
 * Resolves a content id to the URL a link should open. It loads the content and rewrites its
 * article path into the app path.
 */
package com.torneren.android.feature_search.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.mapCatching
import com.torneren.android.app.domain.GetMagnumContent

class GetUrlForLinkContent(
    private val getMagnumContent: GetMagnumContent
) {
    suspend fun execute(coid: Int): Either<Throwable, String> {
        // A null or blank url throws IllegalStateException inside mapCatching. The rewrite
        // replaces every "/article/", so "/news/article/12" becomes "/news/app/12", and a url
        // without that segment is returned unchanged.
        return getMagnumContent.execute(coid).mapCatching { contentModel ->
            contentModel.url.takeIf { it?.isNotBlank() == true }?.run {
                // Swap the article path for the app path.
                replace("/article/", "/app/")
            } ?: throw IllegalStateException("Content url should not be blank or null.")
        }
    }
}
