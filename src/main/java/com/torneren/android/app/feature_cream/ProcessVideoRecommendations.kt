/*
 * Turns raw recommendations into playlist items. It first fetches a custom feed for their coids.
 * It then matches each recommendation to the feed unit carrying the same coid. A match supplies
 * the share URL and image, which are wrapped with the recommendation in
 * FullVideoRecommendationData and passed to the mapper. Items keep the order of the input list,
 * and recommendations the mapper rejects are dropped.
 */
package com.torneren.android.app.feature_cream

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.cream_api.model.VideoRecommendation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class ProcessVideoRecommendations(
    private val dispatchers: CoroutineDispatcherProvider,
    private val contentRepository: ContentRepository,
    val mapper: VideoRecommendationMapper
) : CoroutineScope {
    /**
     * The context is built lazily on first access and pairs the background dispatcher with a
     * SupervisorJob.
     */
    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(this.LOG_TAG)
    }

    suspend fun execute(creamRecommendationData: List<VideoRecommendation>):
            Either<Throwable, List<PlaylistItem>> {

        // Recommendations without a coid are left out of the feed request. They still reach the
        // mapper below, with a null share URL and image.
        val coids = creamRecommendationData.mapNotNull {
            it.coid
        }

        return contentRepository.getCustomFeed(coids).map {
            // Units of other types, and units whose story or media has no coid, are discarded
            // before matching.
            val filteredUnits = it.units.filter { getCoid(it) != null }
            // Each recommendation takes the first unit with its coid, so duplicate coids share one
            // unit. Example: coids 5, null and 7 against a feed holding only 7 give 5 and null
            // with no extras, and give 7 with its share URL and image.
            creamRecommendationData.mapNotNull { rawRecommendation ->
                val match = filteredUnits.firstOrNull { rawRecommendation.coid ==
                        getCoid(it) }
                populateWithFeedUnitInformation(rawRecommendation,
                    match)
            }
        }
    }

    private fun populateWithFeedUnitInformation(rawRecommendation:
                                                VideoRecommendation, feedUnitMatch: FeedUnit?):
            PlaylistItem? {

        val fullData = FullVideoRecommendationData(rawRecommendation,
            feedUnitMatch?.let {
                getShareUrl(feedUnitMatch)
            }, feedUnitMatch?.let {
                getImage(feedUnitMatch)
            }
        )

        return mapper.map(fullData)
    }

    /**
     * These three helpers read the same source: media for a StoryUnit and story for a
     * TopStoryUnit. Any other unit type yields null.
     */
    private fun getCoid(feedUnit: FeedUnit): Int? {
        return when(feedUnit) {
            is StoryUnit -> feedUnit.media?.coid
            is TopStoryUnit -> feedUnit.story?.coid
            else -> null
        }
    }

    private fun getImage(feedUnit: FeedUnit): ImageStub? {
        return when(feedUnit) {
            is StoryUnit -> feedUnit.media?.img
            is TopStoryUnit -> feedUnit.story?.img
            else -> null
        }
    }

    private fun getShareUrl(feedUnit: FeedUnit): String? {
        return when(feedUnit) {
            is StoryUnit -> feedUnit.media?.share_url
            is TopStoryUnit -> feedUnit.story?.share_url
            else -> null
        }
    }

}
