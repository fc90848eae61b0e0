/*
 * Forwards Media3 AnalyticsListener callbacks to lambdas given at construction; any handler left
 * out defaults to a no-op. Each override drops the EventTime and passes on the remaining
 * arguments.
 */
package com.torneren.android.app.videoplayer

import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.analytics.AnalyticsListener

/**
 * Every action is a val fixed at construction, so handlers cannot be swapped once the listener is
 * registered.
 */
class PlayerEventListener(
        val onMetadataAction: (Metadata) -> Unit = {},
        val onPlayerErrorAction: (PlaybackException) -> Unit = {},
        val onPositionDiscontinuityAction: (reason: Int) -> Unit = {},
        val onPlayerStateChangedAction: (playWhenReady: Boolean, playbackState: Int) -> Unit = {_, _ ->},
        val onTracksChangedAction: () -> Unit = {}
): AnalyticsListener {
    override fun onMetadata (eventTime: AnalyticsListener.EventTime, metadata: Metadata) =
            onMetadataAction.invoke(metadata)

    override fun onPlayerError (
            eventTime: AnalyticsListener.EventTime,
            error: PlaybackException) =
            onPlayerErrorAction.invoke(error)

    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) =
            onPositionDiscontinuityAction.invoke(reason)

    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) =
            onPlayerStateChangedAction.invoke(playWhenReady, playbackState)

    // The Tracks argument is not forwarded; a handler that needs the new tracks has to read them
    // from the player.
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) = onTracksChangedAction.invoke()

}
