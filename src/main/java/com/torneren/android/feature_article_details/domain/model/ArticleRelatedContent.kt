/*
 * Describes one related-content entry inside an article, with display data plus a play-icon flag
 * and viciniEligibility.
 */
package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType

/**
 * The image, content type and meta can be null; the coid, the title and both flags cannot.
 */
data class ArticleRelatedContent(
    val coid: Int,
    val title: String,
    val showPlayIcon: Boolean,
    val imageStub: ImageStub?,
    val contentType: ContentType?,
    val viciniEligibility: Boolean,
    val meta: Meta?,
) : ArticleContent
