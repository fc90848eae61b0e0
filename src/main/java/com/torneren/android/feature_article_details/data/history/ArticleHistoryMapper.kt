package com.torneren.android.feature_article_details.data.history

import com.torneren.android.feature_article_details.domain.ArticleViewedInfo

class ArticleHistoryMapper {

    fun toDomain(source: ArticleViewedEntity): ArticleViewedInfo = ArticleViewedInfo(
        coid = source.coid,
        viewStartTimestamp = source.startTimestamp,
        viewEndTimestamp = source.endTimestamp
    )

    /**
     * The id is left at 0 so Room assigns a new one; every save inserts a new row.
     */
    fun toDataModel(source: ArticleViewedInfo): ArticleViewedEntity = ArticleViewedEntity(
        coid = source.coid,
        startTimestamp = source.viewStartTimestamp,
        endTimestamp = source.viewEndTimestamp
    )
}
