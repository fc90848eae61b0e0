/*
 * Thin suspending pass-through to an ArticleHistoryDataSource: every call forwards unchanged, so
 * how view records are stored, ordered and filtered depends entirely on the injected source.
 */
package com.torneren.android.feature_article_details.domain

class ArticlesViewedRepository(private val dataSource: ArticleHistoryDataSource) {
    suspend fun getViewHistory(): List<ArticleViewedInfo> {
        return dataSource.getViewHistory()
    }

    suspend fun getViewHistoryForArticle(coid: Int): List<ArticleViewedInfo> {
        return dataSource.getViewHistoryForArticle(coid)
    }

    suspend fun storeArticleViewedRecord(viewedInfo: ArticleViewedInfo) {
        dataSource.save(viewedInfo)
    }
}
