/*
 * Room data access for the view history table, used to insert records, read them all or by coid,
 * and trim the table by counting rows and deleting those with the earliest end timestamps.
 */
package com.torneren.android.feature_article_details.data.history

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ArticleHistoryDAO {

    @Insert
    suspend fun save(articleViewedEntity: ArticleViewedEntity)

    /**
     * getAll and getAllForCoid are not suspend functions, so they block whichever thread calls
     * them.
     */
    @Query("SELECT * FROM $ARTICLE_HISTORY_TABLE")
    fun getAll(): List<ArticleViewedEntity>

    @Query("SELECT * FROM $ARTICLE_HISTORY_TABLE where coid = :coid")
    fun getAllForCoid(coid: Int): List<ArticleViewedEntity>

    @Query("SELECT * FROM $ARTICLE_HISTORY_TABLE order by endTimestamp asc limit :count")
    suspend fun getOldestItems(count: Int): List<ArticleViewedEntity>

    @Query("SELECT count(id) FROM $ARTICLE_HISTORY_TABLE")
    suspend fun getRowCount(): Int

    @Delete
    suspend fun delete(items: List<ArticleViewedEntity>)
}
