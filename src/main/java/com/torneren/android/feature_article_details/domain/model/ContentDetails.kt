/*
 * Pairs an article header with its paragraphs and joins them into one list.
 */
package com.torneren.android.feature_article_details.domain.model

data class ContentDetails(
    val header: ArticleHeader,
    val grafs: List<ArticleContent>
) {
    fun getAllContents(): List<ArticleContent> {
        return mutableListOf<ArticleContent>().apply {
            // Header goes in first, so it sits at index zero ahead of every paragraph.
            add(header)
            addAll(grafs)
        }
    }
}
