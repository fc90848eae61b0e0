/*
 * Marks a rectangular ad slot in article content, holding the ArticleHeader it is attached to.
 */
package com.torneren.android.feature_article_details.domain.model

data class ArticleRectangularAd(
    val parentHeader: ArticleHeader
) : ArticleContent
