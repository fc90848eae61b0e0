/*
 * Wraps raw HTML as an article content block, with a flag for adding a top margin.
 */
package com.torneren.android.feature_article_details.domain.model

data class ArticleWebContent(
    val html: String,
    val showTopMargin: Boolean
) : ArticleContent
