/*
 * Polls playback every two seconds. Once 5% of the content has been watched, it fetches video
 * recommendations and appends them to the adapter's playlist. The fetch happens only while the
 * first playlist item, at index 0, is playing and that item is not a nowcast. The inherited
 * trigger machinery resets the trigger on each onVideoStarted, so the check runs at most once per
 * started video.
 */
package com.torneren.android.app.videoplayer.progresstracking

import androidx.media3.exoplayer.ExoPlayer
import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.torneren.android.app.feature_cream.CreamRecommendationsRepository
import com.torneren.android.app.videoplayer.PlayerAdapter
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

class CreamRecommendationsVideoTracker(
    player: ExoPlayer,
    val adapter: PlayerAdapter,
    private val creamRecommendationsRepository: CreamRecommendationsRepository
) : ExoVideoProgressTracker(
    player,
    2.seconds.inWholeMilliseconds
) {
    /**
     * Example: with a 60000 ms duration, this fires on the first tick where the position is at
     * least 3000 ms.
     */
    override val triggers: List<VideoProgressTrigger> = listOf(
        PercentageTrigger(0.05f) { fetchCreamRecommendations() }
    )

    private fun fetchCreamRecommendations() {
        // This runs inside the base's tick coroutine on a Dispatchers.Default thread, not on Main.
        // With no current item, nothing is fetched.
        val currentPlaylistItem = adapter.getCurrentPlaylistItem() ?: return
        if (currentPlaylistItem.isNowcast || !isPlayingFirstPlaylistItem()) return
        // Starts a separate coroutine in the tracker's scope, so the network call does not hold
        // the synchronized trigger processing. Either result only ends in a log line or a playlist
        // append, and nothing is retried.
        launch {
            when (val result = creamRecommendationsRepository.getVideoRecommendations()) {
                is Either.Right -> {
                    Timber.tag(LOG_TAG).d("Got ${result.value.size} recommendations")
                    adapter.appendItemsToPlaylist(result.value)
                }
                is Either.Left -> Timber.tag(LOG_TAG).w(result.error, "Failed to get recommendations")
            }
        }
    }

    /**
     * Items appended by an earlier fetch have index 1 or higher, so they never cause another
     * fetch.
     */
    private fun isPlayingFirstPlaylistItem() = adapter.getCurrentPlaylistIndex() == 0
}
