/*
 * Holds one listicle entry as article content, combining its text, image crops, source, optional
 * video and a shop-now title and link.
 */
package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.support.ImageStub

/**
 * Only the item number and the video content can be null; every other field must be given.
 */
data class ArticleListicleItem(
    val listicleItemNumber: String?,
    val title: String,
    val description: String,
    val crops: List<ImageStub>,
    val source: String,
    val videoContent: DetailContent?,
    val shopNowTitle: String,
    val shopNowLink: String
): ArticleContent
