package com.torneren.android.app.videoplayer

/**
 * A snapshot of player state; position and duration are presumably in milliseconds, like seekTo.
 */
data class PlaybackInfo(
    // TODO isPlayingAd, and isLive can be shifted up to the playback controller
    val isPlayingAd: Boolean,
    val isLive: Boolean,
    val currentPosition: Long,
    val duration: Long,
)
