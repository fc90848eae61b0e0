/*
 * Pairs an article header with its list position. toString shows the position, coid and title
 * rather than the full header.
 */
package com.torneren.android.feature_article_details.ui

import com.torneren.android.feature_article_details.domain.model.ArticleHeader

data class OnHeaderReachedTheTopEvent(val position: Int, val header: ArticleHeader) {
    override fun toString(): String {
        return "OnHeaderReachedTheTopEvent(position: $position, " +
            "coid: ${header.coid}, " +
            "title: ${header.articleTitle})"
    }
}
