/*
 * Stores and reads article view records through Room, using ArticleHistoryMapper to convert
 * between ArticleViewedInfo and ArticleViewedEntity. Every save is followed by a size check that
 * trims the table, so the history stays bounded without a separate cleanup step.
 */
package com.torneren.android.feature_article_details.data.history

import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.domain.ArticleHistoryDataSource
import com.torneren.android.feature_article_details.domain.ArticleViewedInfo
import timber.log.Timber

class ArticleHistoryDBDataSource(private val dao: ArticleHistoryDAO, private val mapper: ArticleHistoryMapper) :
    ArticleHistoryDataSource {

    override suspend fun save(viewedInfo: ArticleViewedInfo) {
        val item = mapper.toDataModel(viewedInfo)
        Timber.tag(LOG_TAG).d("save: $viewedInfo")
        dao.save(item)

        limitDbItemCount()
    }

    private suspend fun limitDbItemCount() {
        val itemCount = dao.getRowCount()

        // Trimming starts only above 140 rows and cuts back to 100. Example: with 141 rows, the 41
        // rows with the earliest end timestamps are deleted, leaving 100 rows until the count
        // again exceeds 140.
        if (itemCount > ITEM_COUNT_TO_TRIGGER_DB_CLEANUP) {
            val removeCount = itemCount - ITEM_COUNT_AFTER_DB_CLEANUP

            Timber.tag(LOG_TAG).d("Too many items saved in database ($itemCount). Deleting $removeCount older ones.")

            val oldestItems = dao.getOldestItems(removeCount)
            dao.delete(oldestItems)
        }
    }

    override suspend fun getViewHistory(): List<ArticleViewedInfo> {
        val all: List<ArticleViewedEntity> = dao.getAll()
        Timber.tag(LOG_TAG).d("getViewHistory: $all")
        return all.map { mapper.toDomain(it) }
    }

    override suspend fun getViewHistoryForArticle(coid: Int): List<ArticleViewedInfo> {
        val all = dao.getAllForCoid(coid)
        Timber.tag(LOG_TAG).d("getViewHistoryForArticle $coid: $all")
        return all.map { mapper.toDomain(it) }
    }
}
