/*
 * Callbacks a video player uses to report loading, progress, state changes, errors, fullscreen
 * changes and learn-more taps; each one passes the player that raised it.
 */
package net.sydalor.sdk.video

/** Told of a video ad's player events. */
interface VideoEventListener {
    fun onVideoLoaded(player: VideoPlayer)
    fun onVideoProgress(progress: Long, player: VideoPlayer)
    fun onVideoStateChange(state: VideoState, player: VideoPlayer)
    fun onVideoError(error: VideoPlaybackError, player: VideoPlayer)
    fun onVideoFullscreen(player: VideoPlayer)
    fun onVideoExitFullscreen(player: VideoPlayer)
    fun onVideoLearnMore(player: VideoPlayer)
}
