package com.torneren.android.app.videoplayer

/**
 * Interface for classes which are responsible for playing media and informing relevant classes
 * of playback state and playlist content
 */
interface PlayerAdapter : ChromecastController, PlaybackControls, PlaybackInfoGetter,
    PlaylistInfoGetter {

    /**
     * Trackers added here receive progress updates until removed with the matching call.
     */
    fun addVideoProgressTracker(tracker: VideoProgressTracker)
    fun removeVideoProgressTracker(tracker: VideoProgressTracker)
    var exoplayerCallback: ExoPlayerPlayerCallback?
    fun showControls(show: Boolean)
    var trackFirebaseAnalytics: Boolean
    fun enableCaptions(doEnable: Boolean)
    var enableCreamRecommendations: Boolean

    /**
     * Overrides normal auto-hide so controls stay on screen while keepVisible is true.
     */
    fun toggleControlsAlwaysVisible(keepVisible: Boolean)

    /**
     * Opposite of the above: keeps controls hidden while keepInvisible is true.
     */
    fun toggleControlsAlwaysInvisible(keepInvisible: Boolean)

    /**
     * Terminates the session of the underlying playing media
     */
    fun releasePlayer()

    /**
     * Refresh the playlist, because something non-player related changed.
     *
     * TODO this should be replaced because it is a hack ultimately, and may not refresh properly.
     */
    fun refresh()
}
