/*
 * Declares how content is fetched: one item by coid, or a combined feed from a list of coids, each
 * returning either a failure or the data.
 */
package com.torneren.android.app.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.data.FeedData

interface ContentRepository {
    suspend fun getContentDetails(coid: Int): Either<out Throwable, out DetailContent>
    suspend fun getCustomFeed(coids: List<Int>): Either<out Throwable, FeedData>
}
