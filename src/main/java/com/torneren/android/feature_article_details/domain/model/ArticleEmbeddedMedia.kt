/*
 * Wraps a detail content item with a title, an optional image and a type that marks it as either a
 * video or a gallery.
 */
package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Image

data class ArticleEmbeddedMedia(
    val magnumContent: DetailContent,
    val title: String,
    val image: Image?,
    val type: EmbeddedMediaType,
) : ArticleContent {
    enum class EmbeddedMediaType {
        VIDEO,
        GALLERY,
    }
}
