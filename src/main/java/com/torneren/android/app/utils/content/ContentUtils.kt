/*
 * Resolves content to the detail item it carries. Content that is already DetailContent is
 * returned as it is. An Article can yield its top media instead. Any other type, or top media that
 * is missing or not of the wanted type, gives null.
 */
package com.torneren.android.app.utils.content

import com.elnefen.magnumapi.network.model.content.Article
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Video

fun findVideoInDetailContent(detailContent: DetailContent): Video? = when (detailContent) {
    is Video -> detailContent
    is Article -> detailContent.top_media as? Video
    else -> null
}

fun extractDetailContent(content: Content) = when (content) {
    is DetailContent -> content
    is Article -> {
        // An article's top media, if it is detail content, is returned carrying the article's top media metadata.
        content.top_media?.let {
            when (it) {
                is DetailContent -> {
                    // apply sets meta on the top media object itself and returns that same object,
                    // so the article's top_media also carries this meta afterwards.
                    it.apply { meta = content.top_media_metadata }
                }
                else -> null
            }
        }
    }
    else -> null
}
