/*
 * Declares callbacks for playback progress events, each with an empty default body, so an
 * implementer overrides only the events it tracks.
 */
package com.torneren.android.app.videoplayer

interface VideoProgressTracker {
    fun start() {}
    fun stop() {}

    fun onSeek(fromTime: Long, toTime: Long) {}
    fun onVideoStarted(isAd: Boolean, playlistItem: PlaylistItem?) {}
    fun onVideoEnded(isAd: Boolean) {}

    fun onPlayPauseButtonClicked(play: Boolean) {}
    fun onPlayerReadyAndResumed() {}
    fun onPlayerReadyAndPaused() {}
}
