/*
 * Describes one gallery entry: its image crops, title, caption, and a shop-now label with its
 * link.
 */
package com.torneren.android.feature_article_details.domain.model

import com.elnefen.magnumapi.network.model.content.support.ImageStub

data class ArticleGalleryItem(
    val crops: List<ImageStub>,
    val title: String,
    val caption: String,
    val shopNowTitle: String,
    val shopNowLink: String,
) : ArticleContent
