/*
 * Holds one paragraph of article text, with an optional link target that defaults to null.
 */
package com.torneren.android.feature_article_details.domain.model

data class ArticleParagraph(
    val text: String,
    val textHref: String? = null,
): ArticleContent
