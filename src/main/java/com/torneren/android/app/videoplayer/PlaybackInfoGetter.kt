/*
 * Lets callers query playback, ad, control, caption and volume state without holding the player
 * itself.
 */
package com.torneren.android.app.videoplayer

/**
 * Read-only view of the player's state; positions and durations are in milliseconds.
 */
interface PlaybackInfoGetter {
    /** Position in the current media item */
    val currentPosition: Long

    /** Position relative to the start of the current period */
    val currentPositionInPeriod: Long

    /**
     * Shares the unit of the positions, so progress is currentPosition over duration: 30000 of
     * 120000 is a quarter.
     */
    val duration: Long

    /** Whether playback goes on when ready */
    val isPlaying: Boolean

    val isShowingAd: Boolean

    val isShowingController: Boolean

    val isCaptionsEnabled: Boolean

    /** Volume from 0 to 100 */
    val volumePercentage: Int

    /** Whether a seek by [offset] ms from the content position stays inside the media */
    fun canSeekBy(offset: Long): Boolean
}
