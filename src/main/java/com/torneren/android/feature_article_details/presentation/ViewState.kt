/*
 * Article content states: loading, an error that records whether a timeout caused it, or the
 * content list.
 */
package com.torneren.android.feature_article_details.presentation

import com.torneren.android.feature_article_details.domain.model.ArticleContent

sealed class ViewState {
    object ShowLoading: ViewState()
    data class ShowError(val isTimeout: Boolean): ViewState()
    data class ShowContent(val content: List<ArticleContent>): ViewState()
}
