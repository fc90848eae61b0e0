/*
 * Sends Firebase analytics events for the playback of the current playlist item. Each base-tracker
 * callback it overrides calls super first, then builds a dimension Bundle and a Meta from
 * currenPlaylistItem and sends one event through FirebaseAnalyticsManager.sendVideoEvent. Start
 * and end events are skipped for ads, but seek, play-click and paused events are not. Three
 * percentage triggers report quarter progress the same way. The bundle and meta are rebuilt for
 * every event, so a null currenPlaylistItem logs two warnings and still sends the event with a
 * null bundle and null meta.
 */
package com.torneren.android.app.videoplayer.progresstracking

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.media3.exoplayer.ExoPlayer
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent.UserInteractedWithPlayerStartButton
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent.UserScrubsVideoPlayerBackward
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent.UserScrubsVideoPlayerForward
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent.VideoContentBegins
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent.VideoContentCompleted
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent.VideoContentPlayedFirstQuarter
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent.VideoContentPlayedSecondQuarter
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent.VideoContentPlayedThirdQuarter
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent.VideoPlayerPaused
import com.torneren.android.app.feature_cream.FullVideoRecommendationData
import com.torneren.android.app.videoplayer.PlaylistItem
import timber.log.Timber

class FirebaseAnalyticsVideoTracker(
    player: ExoPlayer,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) :
    ExoVideoProgressTracker(player, 2000L) {
    /**
     * Quarter milestones at fractions 0.25, 0.5 and 0.75, each calling its own handler below.
     * There is no trigger at 1.0, because completion is reported by onVideoEnded instead.
     */
    override val triggers: List<VideoProgressTrigger> = listOf(
        PercentageTrigger(0.25f) { onFirstQuarterTrigger() },
        PercentageTrigger(0.5f) { onSecondQuarterTrigger() },
        PercentageTrigger(0.75f) { onThirdQuarterTrigger() },
    )

    override fun onVideoStarted(isAd: Boolean, playlistItem: PlaylistItem?) {
        super.onVideoStarted(isAd, playlistItem)

        //We are not interested in tracking ad events
        if (!isAd) {
            val videoBundle: Bundle? = getVideoBundle()
            val videoMeta: Meta? = getVideoMeta()
            firebaseAnalyticsManager.sendVideoEvent(VideoContentBegins(videoBundle), videoMeta)
        }
    }

    override fun onVideoEnded(isAd: Boolean) {
        super.onVideoEnded(isAd)

        //We are not interested in tracking ad events
        if (!isAd) {
            val videoBundle: Bundle? = getVideoBundle()
            val videoMeta: Meta? = getVideoMeta()
            firebaseAnalyticsManager.sendVideoEvent(VideoContentCompleted(videoBundle), videoMeta)
        }
    }

    /**
     * Seek direction is not filtered by isAd, so scrubbing during an ad is reported too.
     */
    override fun onSeek(fromTime: Long, toTime: Long) {
        super.onSeek(fromTime, toTime)

        val videoBundle: Bundle? = getVideoBundle()
        val videoMeta: Meta? = getVideoMeta()

        // Only a strictly later target counts as forward, so a seek from 5000 to 5000 sends
        // UserScrubsVideoPlayerBackward.
        val event = if (toTime > fromTime) {
            UserScrubsVideoPlayerForward(videoBundle)
        } else {
            UserScrubsVideoPlayerBackward(videoBundle)
        }

        firebaseAnalyticsManager.sendVideoEvent(event, videoMeta)
    }

    override fun onPlayPauseButtonClicked(play: Boolean) {
        super.onPlayPauseButtonClicked(play)

        // A pause click sends nothing here. VideoPlayerPaused comes only from
        // onPlayerReadyAndPaused.
        if (play) {
            val videoBundle: Bundle? = getVideoBundle()
            val videoMeta: Meta? = getVideoMeta()

            firebaseAnalyticsManager.sendVideoEvent(
                UserInteractedWithPlayerStartButton(videoBundle),
                videoMeta
            )
        }
    }

    override fun onPlayerReadyAndPaused() {
        super.onPlayerReadyAndPaused()

        val videoBundle: Bundle? = getVideoBundle()
        val videoMeta: Meta? = getVideoMeta()

        firebaseAnalyticsManager.sendVideoEvent(VideoPlayerPaused(videoBundle), videoMeta)
    }

    private fun onFirstQuarterTrigger() {
        val videoBundle: Bundle? = getVideoBundle()
        val videoMeta: Meta? = getVideoMeta()

        firebaseAnalyticsManager.sendVideoEvent(
            VideoContentPlayedFirstQuarter(
                videoBundle
            ), videoMeta
        )
    }

    private fun onSecondQuarterTrigger() {
        val videoBundle: Bundle? = getVideoBundle()
        val videoMeta: Meta? = getVideoMeta()

        firebaseAnalyticsManager.sendVideoEvent(
            VideoContentPlayedSecondQuarter(
                videoBundle
            ), videoMeta
        )
    }

    private fun onThirdQuarterTrigger() {
        val videoBundle: Bundle? = getVideoBundle()
        val videoMeta: Meta? = getVideoMeta()

        firebaseAnalyticsManager.sendVideoEvent(
            VideoContentPlayedThirdQuarter(
                videoBundle
            ), videoMeta
        )
    }

    /**
     * Recommendation items take their Meta from magnumData, and DetailContent supplies its own.
     * Any other source type returns null without a warning, because only a null playlist item is
     * logged.
     */
    private fun getVideoMeta(): Meta? {
        currenPlaylistItem?.let {
            return when (val sourceContent = it.sourceContent) {
                is FullVideoRecommendationData -> sourceContent.magnumData?.meta
                is DetailContent -> sourceContent.meta
                else -> null
            }
        }

        Timber.tag(LOG_TAG).w("GetVideoMeta - Could not send Firebase event for recommendation: currenPlaylistItem is null")
        return null
    }

    private fun getVideoBundle(): Bundle? {
        currenPlaylistItem?.let {
            // Nowcast is checked before everything else, so nowcast events carry only the
            // VideoType dimension, with no id, date or UUID.
            if (it.isNowcast) {
                return if (it.isLive) {
                    bundleOf(FirebaseAnalyticsDimension.VideoType.name to "Nowcast Live")
                } else {
                    bundleOf(FirebaseAnalyticsDimension.VideoType.name to "Nowcast VOD")
                }
            }

            // Recommendation content overrides the live flag. A live DetailContent item gives
            // "Live", a non-live one gives "Clip", and FullVideoRecommendationData always gives
            // "cream_video".
            var videoType = if (it.isLive) "Live" else "Clip"
            if (it.sourceContent is FullVideoRecommendationData) {
                videoType = "cream_video"
            }

            // A missing videoUUID becomes an empty string, so all four dimension keys are always
            // present for non-nowcast items.
            return bundleOf(
                FirebaseAnalyticsDimension.Coid.name to it.id.toString(),
                FirebaseAnalyticsDimension.PublishDate.name to it.date.toString(),
                FirebaseAnalyticsDimension.VideoUUID.name to (it.videoUUID ?: ""),
                FirebaseAnalyticsDimension.VideoType.name to videoType
            )
        }

        Timber.tag(LOG_TAG).w("GetVideoBundle - Could not send Firebase event for recommendation: currenPlaylistItem is null.")
        return null
    }

}
