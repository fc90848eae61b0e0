/*
 * Builds the recommendations URL, fetches raw video recommendations for it and, when the fetch
 * succeeds, hands them to ProcessVideoRecommendations to become playlist items. A failed fetch is
 * returned as its Left without processing.
 */
package com.torneren.android.app.feature_cream

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.value
import com.elnefen.android.hub.makeSafe
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.cream_api.CreamRemoteDataSource

class CreamRecommendationsRepository(private val getCREamUrl: GetCREamUrl,
                                     private val creamRemoteDataSource: CreamRemoteDataSource,
                                     private val processVideoRecommendations: ProcessVideoRecommendations) {
    suspend fun getVideoRecommendations():
        Either<Throwable, List<PlaylistItem>> {
        // The URL is rebuilt on every call, so it follows whatever station the API state holds at
        // that moment.
        val url = getCREamUrl.execute()

        return creamRemoteDataSource.getRecommendations(url).let {
            when(it){
                is Either.Right -> processVideoRecommendations.execute(it.value.makeSafe())
                is Either.Left -> it
            }
        }
    }
}
