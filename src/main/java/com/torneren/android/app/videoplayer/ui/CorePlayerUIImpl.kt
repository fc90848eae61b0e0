package com.torneren.android.app.videoplayer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.databinding.ExoPlayerControlViewBinding
import com.torneren.android.app.databinding.FragmentExoPlayerBinding
import com.torneren.android.app.support.events.ClickedEnterFullscreenEvent
import com.torneren.android.app.support.events.ClickedExitFullscreenEvent
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.setTint
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.PlaylistItem
import torneren.android.feature_common.R
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Sixteen milliseconds is roughly one frame at 60 fps, so the progress bar moves smoothly.
 */
private const val NEXT_VIDEO_OVERLAY_UPDATE_INTERVAL_MS = 16L
private const val NEXT_VIDEO_OVERLAY_DURATION_MS = 5000L // 5 seconds

class CorePlayerUIImpl(private val playerAdapter: PlayerAdapter): CorePlayerUI {
    /**
     * Core player's UI.
     */
    private var binding: FragmentExoPlayerBinding? = null

    /**
     * Core player overlay UI.
     */
    private var playerOverlayBinding: ExoPlayerControlViewBinding? = null



    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FragmentExoPlayerBinding.inflate(inflater, container, false)
        playerOverlayBinding = ExoPlayerControlViewBinding.bind(binding?.playerView!!.rootView)
        return binding?.root!!
    }

    override fun onViewReady(view: View) {
        binding?.buttonRefresh?.setOnClickListener {
            // The error container is hidden before refresh, so any error that refresh reports can
            // show it again.
            toggleErrorContainer(false)
            playerAdapter.refresh()
        }

        binding?.buttonBack?.setOnClickListener {
            onBackButtonClick()
        }

        playerOverlayBinding?.enterFullscreenButton?.setOnClickListener {
            this.postEvent(ClickedEnterFullscreenEvent())
        }

        playerOverlayBinding?.exitFullscreenButton?.setOnClickListener {
            this.postEvent(ClickedExitFullscreenEvent())
        }

        // This button is only visible when the playlist has more than one item; see setPlaylist.
        playerOverlayBinding?.showPlaylistBt?.setOnClickListener {
            togglePlaylistOverlay(true)
        }

        binding?.playlistOverlay?.onItemClick = { playlistItem ->
            val idx = playerAdapter.currentPlaylist.indexOf(playlistItem).toInt()
            // indexOf returns -1 for an item not in the current playlist. In that case nothing is
            // played, but the overlay still closes.
            if (idx >= 0) {
                playerAdapter.playItemAtPlaylistIndex(idx)
            }
            togglePlaylistOverlay(false)
        }
    }

    /**
     * This function is being called when we detect that a new mediaItem has been played and the
     * corresponding playlistItem is available.
     *
     * @param item New playlistItem available that has just started being played.
     */
    override fun onNewPlaylistItem(item: PlaylistItem) {
        // no-op
    }

    /**
     * Get the player view associated with the player. This is a convenience getter for ease
     * of implementation of a more complex custom player view hierarchy that is not handled by the
     * [CorePlayerUIImpl] class.
     */
    override fun getExoplayerView(): PlayerView? {
        return binding?.playerView
    }

    /**
     * This should be called when the view associated with the Video Player fragment is about to be
     * destroyed. It's important to free the ViewBinding so that the player ui doesn't cause memory
     * leaks.
     */
    override fun destroyView() {
        // Let go of the binding.
        binding = null
        // Every method null-checks the bindings, so calls made after this point do nothing.
        playerOverlayBinding = null
    }

    /**
     * Initialize the UI with the given playlist. This will make all the necessary job for displaying
     * the playlist overlay.
     *
     * @param playlist List of [PlaylistItem] to be displayed as part of the playlist overlay.
     */
    override fun setPlaylist(playlist: List<PlaylistItem>) {
        // Show the playlist button only when there are at least 2 items in the playlist.
        playerOverlayBinding?.showPlaylistBt?.setVisible(playlist.size > 1)
        binding?.playlistOverlay?.setItems(playlist)
    }

    /**
     * Toggle Closed Captions button display (and handling).
     *
     * @param show True to show the button. False otherwise.
     * @param captionsAvailable True when the any of the current subtitles tracks is available.
     */
    override fun toggleCaptionsButton(show: Boolean, captionsAvailable: Boolean) {
        if (show) showCaptionsButton(captionsAvailable) else hideCaptionsButton()
    }

    /**
     * Toggle Fullscreen buttons display.
     *
     * @param show True to show the button. False otherwise.
     * @param stateEnterFullscreen True to show the enter fullscreen button. False otherwise.
     */
    override fun showFullScreenButton(show: Boolean, stateEnterFullscreen: Boolean) {
        // At most one of the two fullscreen buttons is visible at a time, and both are hidden when
        // show is false.
        playerOverlayBinding?.enterFullscreenButton?.setVisible(show && stateEnterFullscreen)
        playerOverlayBinding?.exitFullscreenButton?.setVisible(show && !stateEnterFullscreen)
    }

    /**
     * Toggle Loading Spinner display.
     *
     * @param isLoading True to show the spinner. False otherwise.
     */
    override fun toggleLoadingSpinner(isLoading: Boolean) {
        binding?.videoLoadingSpinner?.setVisible(isLoading)
    }

    /**
     * Toggle Error Container display.
     *
     * @param showError True to show the error container and its content. False otherwise.
     */
    override fun toggleErrorContainer(showError: Boolean) {
        binding?.errorContainer?.setVisible(showError)
    }

    /**
     * Toggle playlist overlay display.
     *
     * @param show True to show the overlay. False otherwise.
     */
    override fun togglePlaylistOverlay(show: Boolean) {
        binding?.playlistOverlay?.setVisible(show)
    }

    /**
     * Shows a "next video" overlay with a progress bar.
     * Suspends until the overlay's duration has passed.
     */
    override suspend fun showNextVideoOverlay(item: PlaylistItem) {
        // Without a bound view there is nothing to show, so this returns at once without hiding
        // the controls or suspending.
        val overlayView = binding?.nextVideoOverlay ?: return
        Timber.tag(LOG_TAG).d("showNextVideoOverlay")

        // This is the reference point for every elapsed-time measurement in the loop below.
        val startTime = System.currentTimeMillis()

        // Let the adapter hide all other controls.
        playerAdapter.toggleControlsAlwaysInvisible(true)

        // Initialize and show overlay
        overlayView.setItem(item)
        overlayView.visibility = View.VISIBLE

        var elapsedTime = 0L
        // The loop ends on measured wall-clock time, not on the number of iterations, so the
        // overlay lasts about 5000 ms even when a delay runs long. Cancelling the calling
        // coroutine stops it at the next delay and leaves the overlay showing and the controls
        // hidden until hideNextVideoOverlay is called.
        while (elapsedTime < NEXT_VIDEO_OVERLAY_DURATION_MS) {
            // Multiply before dividing so integer division keeps precision. For example, 2500 ms
            // gives 2500 * 100 / 5000 = 50. The clamp keeps the value within the progress bar's
            // 0–100 range.
            val percentage = ((elapsedTime * 100) / NEXT_VIDEO_OVERLAY_DURATION_MS).toInt().coerceIn(0, 100)
            overlayView.setProgress(percentage)
            delay(NEXT_VIDEO_OVERLAY_UPDATE_INTERVAL_MS)
            // Recalculate elapsedTime based on system time to handle coroutine delay inaccuracies
            elapsedTime = System.currentTimeMillis() - startTime
        }
    }

    /**
     * Hides the "next video" overlay.
     */
    override fun hideNextVideoOverlay() {
        Timber.tag(LOG_TAG).d("hideNextVideoOverlay")
        // Controls are restored before the view check, so they come back even when the binding is
        // already gone.
        playerAdapter.toggleControlsAlwaysInvisible(false)
        binding?.nextVideoOverlay?.let {
            // Progress is reset so the next showing starts from an empty bar rather than from
            // where this one ended.
            it.setProgress(0) // Reset progress
            it.visibility = View.GONE
        }
    }

    /**
     * Listener to notify if the back button was clicked.
     */
    var onBackButtonClick: () -> Unit = {}

    /**
     * Show (and handle clicks on) Closed Captions button
     */
    private fun showCaptionsButton(captionsAvailable: Boolean) {
        playerOverlayBinding?.closedCaptionsButton?.apply {
            this.visibility = View.VISIBLE

            // Enabled-colour tint when captions are available, white otherwise.
            val showCcStateColor =
                if (captionsAvailable) R.color.video_player_cc_enabled_color else R.color.white
            this.setImageDrawable(
                setTint(
                    this.context,
                    com.torneren.android.app.R.drawable.vector_closed_caption,
                    showCcStateColor
                )
            )

            this.setOnClickListener {
                // Each click flips the adapter's current captions state instead of setting a fixed
                // value.
                playerAdapter.enableCaptions(!playerAdapter.isCaptionsEnabled)
            }
        }
    }

    /**
     * Hide (and remove listeners from) Closed Captions button
     */
    private fun hideCaptionsButton() {
        playerOverlayBinding?.closedCaptionsButton?.let {
            // INVISIBLE keeps the button's layout space, so the other overlay controls do not
            // shift.
            it.visibility = View.INVISIBLE
            // The listener is removed so a hidden button cannot toggle captions.
            it.setOnClickListener(null)
        }
    }
}
