package com.torneren.android.feature_article_details.data.history

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ARTICLE_HISTORY_TABLE)
data class ArticleViewedEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val coid: Int,
    val startTimestamp: Long,
    val endTimestamp: Long
)
