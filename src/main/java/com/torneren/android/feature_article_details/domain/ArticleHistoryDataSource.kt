/*
 * Suspending storage contract for article view records: saving one, and reading the whole history
 * or one article's history.
 */
package com.torneren.android.feature_article_details.domain

interface ArticleHistoryDataSource {
    suspend fun save(viewedInfo: ArticleViewedInfo)
    suspend fun getViewHistory(): List<ArticleViewedInfo>
    suspend fun getViewHistoryForArticle(coid: Int) : List<ArticleViewedInfo>
}
