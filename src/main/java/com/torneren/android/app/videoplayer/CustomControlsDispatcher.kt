/*
 * Wraps a Player so that play, pause, setPlayWhenReady and this seekTo overload first report to
 * caller-supplied callbacks and then forward to the wrapped player.
 */
package com.torneren.android.app.videoplayer

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player

/**
 * A forwarding control dispatcher that invokes on any state changes
 */
class CustomControlsDispatcher(
    private val player: Player,
    private val onPlayPauseClickedAction: (shouldPlay: Boolean) -> Unit = {},
    private val onSeekAction: (fromMs: Long, toMs: Long) -> Unit = {_, _ ->},
) : ForwardingPlayer(player) {

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        onPlayPauseClickedAction.invoke(playWhenReady)
        super.setPlayWhenReady(playWhenReady)
    }

    override fun play() {
        onPlayPauseClickedAction.invoke(true)
        super.play()
    }

    override fun pause() {
        onPlayPauseClickedAction.invoke(false)
        super.pause()
    }

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        // The position is read before forwarding, so fromMs is where playback stood before the
        // seek.
        onSeekAction.invoke(player.currentPosition, positionMs)
        super.seekTo(mediaItemIndex, positionMs)
    }
}
