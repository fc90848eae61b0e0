/*
 * Carries the header of the first visible content. toString prints only its coid and title, not
 * the whole header.
 */
package com.torneren.android.feature_article_details.ui

import com.torneren.android.feature_article_details.domain.model.ArticleHeader

data class OnFirstVisibleContentChangedEvent(val header: ArticleHeader) {
    override fun toString(): String {
        return "OnFirstVisibleContentChangedEvent(coid: ${header.coid}, " +
            "title: ${header.articleTitle})"
    }
}
