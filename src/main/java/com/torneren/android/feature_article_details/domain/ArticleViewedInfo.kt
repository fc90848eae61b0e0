package com.torneren.android.feature_article_details.domain

import java.io.Serializable

/**
 * This model is used for tracking article view history.
 *
 * It holds information on an article viewed and the duration of the view.
 * */
data class ArticleViewedInfo(val coid: Int, val viewStartTimestamp: Long, val viewEndTimestamp: Long) :
    Serializable {
    /**
     * Fixed at construction, so copy() with a new end recomputes it; e.g. 1000 to 4500 gives 3500.
     */
    val viewDuration: Long = viewEndTimestamp - viewStartTimestamp

    /**
     * A record whose end is still -1, or the same millisecond as its start, fails here.
     */
    fun isValid() = coid > 0 && viewStartTimestamp > 0 && viewDuration > 0
}
