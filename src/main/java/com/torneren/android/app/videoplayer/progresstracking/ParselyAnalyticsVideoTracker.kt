/*
 * Reports video plays and pauses to Parsely through ParselyWrapper, reading the current item from
 * the PlayerAdapter. A play is tracked when start() runs and again each time the player is ready
 * and resumed. A pause is tracked when it is ready and paused. The wrapper's video state is reset
 * on stop() and when non-ad content ends. Parsely metadata is built either from DetailContent or
 * from NowcastData, and any other source type is not tracked. Unlike the Firebase tracker, it
 * passes no second argument to ExoVideoProgressTracker.
 */
package com.torneren.android.app.videoplayer.progresstracking

import androidx.media3.exoplayer.ExoPlayer
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.torneren.android.app.ads_analytics.ParselyWrapper
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.parsely.parselyandroid.ParselyVideoMetadata
import timber.log.Timber
import java.util.Calendar

class ParselyAnalyticsVideoTracker(player: ExoPlayer, val adapter: PlayerAdapter) :
    ExoVideoProgressTracker(player) {

    override fun start() {
        super.start()
        trackVideoPlay()
    }

    /**
     * The reset runs before super.stop(), while the base tracker is still active.
     */
    override fun stop() {
        ParselyWrapper.resetVideo()
        super.stop()
    }

    override fun onPlayerReadyAndResumed() {
        super.onPlayerReadyAndResumed()
        trackVideoPlay()
    }

    override fun onPlayerReadyAndPaused() {
        super.onPlayerReadyAndPaused()

        ParselyWrapper.trackVideoPause()
    }

    override fun onVideoEnded(isAd: Boolean) {
        super.onVideoEnded(isAd)
        if (!isAd) {
            ParselyWrapper.resetVideo()
        }
    }

    private fun trackVideoPlay() {
        // A null playlist item, or a source that is neither DetailContent nor NowcastData, matches
        // no branch, so nothing is sent.
        when (val content = adapter.getCurrentPlaylistItem()?.sourceContent) {
            is DetailContent -> trackVideoPlay(content)
            is NowcastData -> trackNowcastPlay(content)
        }
    }

    /**
     * Only the Video subtype supplies a duration, and other DetailContent uses 0. A null or blank
     * url returns before any metadata is built, logging the coid.
     */
    fun trackVideoPlay(content: DetailContent) {
        val url: String? = content.url

        val duration = if (content is Video) {
            content.duration
        } else {
            0
        }

        if (url.isNullOrBlank()) {
            Timber.tag(LOG_TAG).e("Tried to track play, but content's url is blank or null. coid: ${content.coid}")
            return
        }

        val videoId: String? = content.coid.toString()
        val videoPublishedAt: Calendar? = HtvDateUtils.getCalendarFromDate(content.pub_date)
        val section: String? = content.meta?.section

        // The split accepts both an encoded and a plain comma, so "news%2Csport,local" becomes
        // [news, sport, local]. If meta or all_collections is null, the topics are null.
        val verticalTopics: ArrayList<String>? =
            content.meta?.all_collections?.split("%2C", ",")?.toCollection(ArrayList())

        val videoAuthors: ArrayList<String>? = content.author?.name?.let {
            arrayListOf(it)
        }

        // The thumbnail is the url of the "thumb" crop. It is null if the image, the crops or that
        // key is missing.
        val videoThumbUrl: String? = content.image?.crops?.get("thumb")?.url

        val videoMetadata = ParselyVideoMetadata(
            videoAuthors,
            videoId,
            section,
            verticalTopics,
            videoThumbUrl,
            content.title,
            videoPublishedAt,
            duration ?: 0
        )

        ParselyWrapper.trackVideoPlay(url, videoMetadata)
    }

    fun trackNowcastPlay(nowcast: NowcastData) {
        // The url is the app config domain with "/nowcast" appended. It is null when appConfig or
        // domain is null, which aborts tracking.
        val url: String? = Application.INSTANCE.appConfig?.domain?.let { "$it/nowcast" }
        // The id drops the last "/" segment of the stream, so "a/b/c" gives "a/b". A stream with
        // no "/" is kept whole.
        val videoId: String? = nowcast.stream?.substringBeforeLast("/")

        if (url.isNullOrBlank() || videoId.isNullOrBlank()) {
            Timber.tag(LOG_TAG).e("Tried to track nowcast play but could not get a valid url or video id.")
            return
        }

        // Only the id and programTitle come from the nowcast. The duration is fixed at 1800
        // instead of being read from the stream.
        val videoMetadata: ParselyVideoMetadata = ParselyVideoMetadata(
            null,
            videoId,
            null,
            null,
            null,
            nowcast.programTitle,
            null,
            1800
        )

        ParselyWrapper.trackVideoPlay(url, videoMetadata)
    }
}
