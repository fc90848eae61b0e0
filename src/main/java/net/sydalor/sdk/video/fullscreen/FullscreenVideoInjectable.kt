/*
 * Builds and drives a fullscreen video screen with custom controls: it picks a portrait or
 * landscape layout, binds the controls, and reacts to player callbacks through the inner event
 * listener. The listener stores the player when fullscreen starts and attaches a seek bar
 * listener, which pauses, seeks and resumes that player. In landscape, a coroutine timer fades the
 * overlay out three seconds after playback starts or a seek ends. Any tap on the video, the play
 * button or the seek bar cancels that timer and shows the controls again. bindViews must run
 * before any callback, because the callbacks write to the lateinit views.
 */
package net.sydalor.sdk.video.fullscreen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Configuration
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import java.util.Formatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sydalor.sdk.R
import net.sydalor.sdk.injectable.NtvFullscreenVideoInjectable
import net.sydalor.sdk.video.VideoEventListener
import net.sydalor.sdk.video.VideoPlaybackError
import net.sydalor.sdk.video.VideoPlayer
import net.sydalor.sdk.video.VideoState

class FullscreenVideoInjectable: NtvFullscreenVideoInjectable {
    override lateinit var view: View
    override lateinit var surfaceView: SurfaceView
    override lateinit var titleLabel: TextView
    override lateinit var authorLabel: TextView
    override lateinit var previewTextLabel: TextView // Text shown in preview
    override lateinit var learnMoreButton: Button
    private lateinit var seekBar: SeekBar
    private lateinit var currentTimeView: TextView
    private lateinit var durationTimeView: TextView
    override lateinit var shareButton: Button
    private lateinit var playPauseButton: ImageButton
    override lateinit var exitButton: ImageButton
    private lateinit var bufferingProgressBar: ProgressBar
    /**
     * Nullable because the layout may not contain the overlay id; showControls then falls back to
     * showing each control separately.
     */
    private var overlayView: View? = null

    private var videoPlayer: VideoPlayer? = null
    /**
     * Read once in bindViews and never updated afterwards, so a rotation after binding does not
     * change the auto-hide decision.
     */
    private var orientation: Int = 0
    
    // Auto-hide controls functionality
    private var hideControlsJob: Job? = null
    /**
     * Multiplied by 1000 in hideControlsIfLandscape to get the delay in milliseconds.
     */
    private val hideDelaySeconds = 3

    override fun getTheme(): Int {
        return R.style.VideoDialogTheme
    }

    /**
     * An inner class instance, so its callbacks can update this object's views and videoPlayer
     * field.
     */
    override val eventListener: VideoEventListener = FullScreenVideoEventListener()

    /**
     * Reads the orientation at the moment of the call, so each layout request picks its layout
     * again.
     */
    override fun getLayout(context: Context): Int {
        val orientation = context.resources.configuration.orientation
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            R.layout.full_screen_custom_controls_landscape_alt
        } else {
            R.layout.full_screen_custom_controls
        }
    }

    /**
     * Each lateinit view field is assigned here, so no control or callback may use a view before
     * this method has run.
     */
    override fun bindViews(v: View) {
        view = v
        surfaceView = v.findViewById(R.id.video)
        titleLabel = v.findViewById(R.id.title)
        authorLabel = v.findViewById(R.id.author)
        previewTextLabel = v.findViewById(R.id.description)
        learnMoreButton = v.findViewById(R.id.learn_more)
        seekBar = v.findViewById(R.id.mediacontroller_progress)
        currentTimeView = v.findViewById(R.id.current_time)
        durationTimeView = v.findViewById(R.id.end_time)
        shareButton = v.findViewById(R.id.share)
        playPauseButton = v.findViewById(R.id.play_pause)
        exitButton = v.findViewById(R.id.exit_fullscreen)
        bufferingProgressBar = v.findViewById(R.id.video_progress_bar)
        overlayView = v.findViewById(R.id.overlay)

        // Initialize orientation using the passed view (represents current layout context)
        orientation = v.resources.configuration.orientation

        // Start auto-hide timer for landscape
        hideControlsIfLandscape()

        playPauseButton.setBackgroundResource(0)
        // The Play state pauses playback; every other state, including Finished and Buffering,
        // calls play. The hide timer is restarted only when play is called.
        playPauseButton.setOnClickListener {
            showControls() // Show controls when user interacts
            // videoPlayer stays null until onVideoFullscreen, so a tap before that call only shows
            // the controls.
            videoPlayer?.let { player ->
                if (player.videoState == VideoState.Play) {
                    player.pause()
                } else {
                    player.play()
                    // Start auto-hide timer only in landscape orientation and while playing
                    hideControlsIfLandscape()
                }
            }
        }
        
        // Same toggle as the play button, so a tap anywhere on the video also plays or pauses.
        surfaceView.setOnClickListener {
            showControls() // Show controls when user taps the video
            // Toggle play/pause state
            videoPlayer?.let { player ->
                if (player.videoState == VideoState.Play) {
                    player.pause()
                } else {
                    player.play()
                    // Start auto-hide timer only in landscape orientation and while playing
                    hideControlsIfLandscape()
                }
            }
        }
    }

    inner class FullScreenVideoEventListener : VideoEventListener {
        override fun onVideoLoaded(player: VideoPlayer) {
            // Nothing to do for video loaded
        }

        /**
         * Both values are cut to whole seconds before dividing, then scaled to a percentage. For
         * example, 45,500 ms of 120,000 ms gives 45 / 120 * 100 = 37.5, which becomes 37.
         */
        override fun onVideoProgress(timeInMilliseconds: Long, player: VideoPlayer) {
            // This operation calculates the current progress of the video and sets the seek bar position,
            // and the buffered position as secondary progress.
            seekBar.progress = ((timeInMilliseconds / 1000).toDouble() / (player.duration / 1000) * 100).toInt()

            // Uses the same whole-second percentage, based on the player's buffered position.
            seekBar.secondaryProgress =
                ((player.getBufferPosition() / 1000).toDouble() / (player.duration / 1000) * 100).toInt()
        }

        /**
         * The total time label is set only on entering Play. The buffering spinner is hidden only
         * in that branch, so it stays visible through any other state that follows Buffering.
         */
        override fun onVideoStateChange(state: VideoState, player: VideoPlayer) {
            when (state) {
                VideoState.Play -> {
                    playPauseButton.setImageResource(R.drawable.pause)
                    durationTimeView.text = formatTime(player.duration)
                    bufferingProgressBar.visibility = View.INVISIBLE
                }

                VideoState.Finished -> {
                    playPauseButton.setImageResource(R.drawable.restart)
                }

                VideoState.Buffering -> {
                    bufferingProgressBar.visibility = View.VISIBLE
                }

                else -> {
                    playPauseButton.setImageResource(R.drawable.play)
                }
            }
        }

        override fun onVideoError(error: VideoPlaybackError, player: VideoPlayer) {
            // You may show an error message.
        }

        /**
         * This is the only place videoPlayer is set, and the seek bar becomes interactive here.
         */
        override fun onVideoFullscreen(player: VideoPlayer) {
            videoPlayer = player
            seekBar.setOnSeekBarChangeListener(SeekBarChangedListener(player))
        }

        /**
         * Detaches the seek listener but keeps videoPlayer, so the tap handlers still control the
         * player afterwards.
         */
        override fun onVideoExitFullscreen(player: VideoPlayer) {
            seekBar.setOnSeekBarChangeListener(null)
        }

        override fun onVideoLearnMore(player: VideoPlayer) {
            // You may open a web browser or an in-app WebView here with the advertiser's URL.
        }
    }

    /**
     * Treats seek bar progress as a percentage of the player's duration.
     */
    inner class SeekBarChangedListener(private val player: VideoPlayer) : SeekBar.OnSeekBarChangeListener {

        /**
         * Fires for drags and for programmatic updates from onVideoProgress, so the current time
         * label follows playback too. For example, 50 of a 120,000 ms video shows 01:00.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Display current time as the seek bar is being dragged
            currentTimeView.text = formatTime((progress * player.duration / 100).toLong())
        }

        /**
         * Pausing while the user drags stops playback progress from moving the thumb.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            player.pause()
            showControls() // Show controls when user starts interacting with seekbar
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // The seek target is progress * duration / 100 ms. For example, 25 on a 120,000 ms
            // video seeks to 30,000 ms before playback resumes.
            seekBar?.progress?.let { progress ->
                player.seekTo(progress * player.duration / 100)
                player.play()
                // Auto-hide controls after seeking in landscape
                hideControlsIfLandscape()
            }
        }
    }

    /**
     * Cancels any pending timer first, so only the newest request can hide the overlay. Does
     * nothing in portrait.
     */
    private fun hideControlsIfLandscape() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideControlsJob?.cancel()
            // The wait runs off the main thread, and only the view work switches to Main.
            hideControlsJob = CoroutineScope(Dispatchers.Default).launch {
                delay(hideDelaySeconds * 1000L)
                // Skips the fade if showControls cancelled the job during the delay.
                if (isActive) {
                    withContext(Dispatchers.Main) {
                        try {
                            // Fade out the overlay container with animation
                            overlayView?.animate()
                                ?.alpha(0f)
                                ?.setDuration(500)
                                ?.setListener(object : AnimatorListenerAdapter() {
                                    // Sets the overlay to GONE after the 500 ms fade so it also
                                    // stops taking touches.
                                    override fun onAnimationEnd(animation: Animator) {
                                        overlayView?.visibility = View.GONE
                                    }
                                })
                        } catch (e: Exception) {
                            // Hide the overlay directly if the animation fails
                            overlayView?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancelling the timer first keeps a fade that is still pending from hiding the controls that
     * were just shown.
     */
    private fun showControls() {
        hideControlsJob?.cancel()
        overlayView?.let {
            it.visibility = View.VISIBLE
            // Restoring alpha is required because the fade leaves the overlay at alpha 0 even
            // after it becomes visible again.
            it.alpha = 1f
        } ?: run {
            // Fallback: show all controls individually if overlay is not available (e.g., portrait layout)
            val controls = arrayOf(
                playPauseButton, seekBar, currentTimeView, durationTimeView,
                titleLabel, authorLabel, previewTextLabel, learnMoreButton, shareButton, exitButton
            )
            // Used only when the layout has no overlay view.
            controls.forEach { control ->
                control.visibility = View.VISIBLE
                control.alpha = 1f
            }
        }
    }

    companion object {
        /**
         * For example, 3,725,000 ms gives 3725 s, shown as 1:02:05, and 125,000 ms shows as 02:05.
         * Hours are not padded, and minutes wrap at 60.
         */
        private fun formatTime(timeInMilliseconds: Long): String {
            val totalSeconds: Long = timeInMilliseconds / 1000
            val secondsDisplay = totalSeconds % 60
            val minutesDisplay = totalSeconds / 60 % 60
            val hoursDisplay = totalSeconds / 3600

            val formatBuilder = StringBuilder()
            val timeFormatter = Formatter(formatBuilder, Locale.getDefault())

            formatBuilder.setLength(0)

            // Durations under one hour drop the hours field entirely.
            return if (hoursDisplay > 0) {
                timeFormatter.format("%d:%02d:%02d", hoursDisplay, minutesDisplay, secondsDisplay)
                    .toString()
            } else {
                timeFormatter.format("%02d:%02d", minutesDisplay, secondsDisplay).toString()
            }
        }
    }
}
