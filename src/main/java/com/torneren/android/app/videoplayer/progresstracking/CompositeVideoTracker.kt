/*
 * Fans every playback and lifecycle callback out to a list of trackers. Each override runs the
 * inherited behaviour first and then calls the same method on each tracker in list order. The base
 * is built without a check interval, so it has no countdown and no triggers of its own, and its
 * calls here only log. The child trackers do all the real work.
 */
package com.torneren.android.app.videoplayer.progresstracking

import androidx.media3.exoplayer.ExoPlayer
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.VideoProgressTracker

/**
 * The order of videoTrackers sets the order in which the children receive each call.
 */
class CompositeVideoTracker(
    player: ExoPlayer,
    private val videoTrackers: List<VideoProgressTracker>
) : ExoVideoProgressTracker(player) {

    /**
     * The base start only logs here. Each child then starts its own countdown, if it has one.
     */
    override fun start() {
        super.start()
        videoTrackers.forEach { it.start() }
    }

    override fun stop() {
        super.stop()
        videoTrackers.forEach { it.stop() }
    }

    override fun onVideoStarted(isAd: Boolean, playlistItem: PlaylistItem?) {
        super.onVideoStarted(isAd, playlistItem)
        videoTrackers.forEach { it.onVideoStarted(isAd, playlistItem) }
    }

    override fun onVideoEnded(isAd: Boolean) {
        super.onVideoEnded(isAd)
        videoTrackers.forEach { it.onVideoEnded(isAd) }
    }

    override fun onPlayPauseButtonClicked(play: Boolean) {
        super.onPlayPauseButtonClicked(play)
        videoTrackers.forEach { it.onPlayPauseButtonClicked(play) }
    }

    override fun onPlayerReadyAndResumed() {
        super.onPlayerReadyAndResumed()
        videoTrackers.forEach { it.onPlayerReadyAndResumed() }
    }

    override fun onPlayerReadyAndPaused() {
        super.onPlayerReadyAndPaused()
        videoTrackers.forEach { it.onPlayerReadyAndPaused() }
    }

    override fun onSeek(fromTime: Long, toTime: Long) {
        super.onSeek(fromTime, toTime)
        videoTrackers.forEach { it.onSeek(fromTime, toTime) }
    }
}
