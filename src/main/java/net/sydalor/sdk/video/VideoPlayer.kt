/*
 * Wraps a media player for a native video ad. It builds the player with an HTTP media source whose
 * load error policy has a minimum retry count of 0, draws video onto a SurfaceView in the
 * injectable's container, and walks the ad's list of video sources, moving to the next one when
 * loading or playback fails. Player callbacks in ExoplayerEventListener set videoState, and its
 * setter redraws the play, restart, progress, preview and mute overlays and notifies the
 * registered VideoEventListeners. Debounced scroll checks, app pause and resume, system volume
 * broadcasts and fullscreen transitions all drive the same play, pause, mute and unmute calls. The
 * constructor registers a process lifecycle observer and a volume broadcast receiver, and
 * releasePlayer removes both.
 */
package net.sydalor.sdk.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView

import b.o_2
import b.p_2

import com.google.common.collect.ImmutableList
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreUtil
import com.sydalor.core.Log
import com.sydalor.core.VideoOnClickAction
import com.sydalor.core.VideoOutOfScreenAction

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.R
import net.sydalor.sdk.analytics.NtvVideoTracker
import net.sydalor.sdk.injectable.NtvVideoAdInjectable
import net.sydalor.sdk.utils.NtvDebouncer
import net.sydalor.sdk.utils.NtvUtils
import net.sydalor.sdk.utils.PausableTimer
import net.sydalor.sdk.video.fullscreen.FullScreenVideoDialogFragment

/**
 * The ad data is held only through the weak adRef, so each use of it is null-checked and silently
 * skipped once the ad is gone; videoSources, by contrast, is captured once at construction.
 */
open class VideoPlayer(adData: NtvAdData, injectable: NtvVideoAdInjectable) {
    /**
     * The setter has no equality check, so assigning the current state again still reruns
     * applyStateUi and sends a repeated onVideoStateChange to every listener.
     */
    var videoState : VideoState = VideoState.Init
        internal set(state : VideoState) {
            field = state
            applyStateUi(state)
        }
    private val videoEventListeners = ArrayList<VideoEventListener>()
    @JvmField internal val adRef = WeakReference(adData)
    internal var videoInjectable : NtvVideoAdInjectable = injectable
        set(value) {
            field.videoEventListener?.let { removeEventListener(it) }
            cleanSurface()
            field = value
            val surface = ensureSurface()
            prepareSurface(surface)
            field.videoEventListener?.let { addEventListener(it) }
        }
    /**
     * Stays true until the player first reports the ready state; onResume skips the autoplay check
     * while it is true.
     */
    internal var firstLoad = true
    private var resizeMode : VideoResizeMode = VideoResizeMode.Fit
    /**
     * Does nothing when the mode is unchanged; otherwise it also recomputes the surface size,
     * because Fit shrinks the surface to the video's shape while Fill stretches it to match its
     * parent.
     */
    fun setResizeMode(mode : VideoResizeMode) {
        if (resizeMode != mode) {
            resizeMode = mode
            // Player video scaling mode: 1 scales to fit, 2 scales to fit with cropping
            val resizeMode = when (mode) {
                VideoResizeMode.Fit -> 1
                VideoResizeMode.Fill -> 2
            }
            player.C()
            player.Q = resizeMode
            player.a(2, 4, resizeMode)
            adjustAspectRatio()
        }
    }
    /**
     * A fraction compared against percentages, so 0.5 means 50 percent visible; used when the ad
     * supplies no play or pause threshold.
     */
    internal val defaultViewablePercent = 0.5f
    /**
     * Collapses a burst of scroll events into one checkViewability call, with 500 passed as the
     * debounce interval.
     */
    internal val scrollDebouncer = NtvDebouncer({ checkViewability() }, 500)
    internal val scrollListener = ViewTreeObserver.OnScrollChangedListener { scrollDebouncer.run() } // Needs to be member so removing listener works
    internal val videoSources = adData.videoSources
    /**
     * Needs CoreUtil.context to be set before any VideoPlayer is built, otherwise the !! throws a
     * NullPointerException; cross-protocol redirects let a source URL redirect between http and
     * https.
     */
    @JvmField internal val player: p_2 = run {
        val dataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory).setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(0))
        o_2.b_2(CoreUtil.context!!).a(mediaSourceFactory).a()
    }
    // Volume restored on unmute, read from the player when it is created
    internal val unmuteVolume = player.v()
    /**
     * Observes the whole app process: going to the background pauses the video and fires a total
     * time-on-content event with 0, and returning re-runs the autoplay check once the first load
     * has finished.
     */
    private val lifecycleListener = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            pause()
            tracker?.fireTimeOnContent(0, NtvVideoTracker.TimeOnContentType.Total)
        }

        override fun onResume(owner: LifecycleOwner) {
            if (!firstLoad) {
                autoplayTimerIfNeeded()
            }
        }
    }
    internal var tracker: NtvVideoTracker? = null
    internal var videoSurface : SurfaceView? = null
    private var volumeReceiver : BroadcastReceiver? = null
    init {
        // The field initializer has already run, so this is Init; the setter does not run for an
        // initial value, which is why applyStateUi is called by hand below.
        val initWithState = videoState
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(p0: Context?, p1: Intent?) {
                // Reacts to system volume broadcasts, muting the player when the reported stream
                // volume drops to 0 while it is unmuted.
                if (p1?.action == "android.media.VOLUME_CHANGED_ACTION") {
                    val newVol = p1.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0)
                    if (newVol == 0 && !isMuted()) {
                        mute()
                    } else if (isMuted()) {
                        unmute()
                    }
                }
            }
        }
        // The tracker receives player events like any other event listener
        val videoTracker = NtvVideoTracker(adData, player)
        tracker = videoTracker
        addEventListener(videoTracker)

        videoInjectable.videoEventListener?.let{ addEventListener(it)}
        player.a(ExoplayerEventListener())

        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
        applyStateUi(initWithState)

        val surface = ensureSurface()
        prepareSurface(surface)
        // Registered on the shared app context and kept in volumeReceiver so that releasePlayer
        // can unregister the same instance.
        CoreUtil.context?.registerReceiver(receiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        volumeReceiver = receiver
    }

    /**
     * Backed by a plain list, so adding the same listener twice delivers every callback to it
     * twice, and removeEventListener removes only one of those entries.
     */
    fun addEventListener(listener: VideoEventListener) {
        videoEventListeners.add(listener)
    }

    fun removeEventListener(listener: VideoEventListener): Unit {
        videoEventListeners.remove(listener)
    }

    /**
     * Null when the service is missing or of another type; every audio focus call is then skipped.
     */
    internal val audioManager = CoreUtil.context!!.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    internal fun noop(desiredResizeMode: Int) {}

    /**
     * Interval between progress callbacks during playback, so a 10 second clip yields about 40
     * onVideoProgress calls.
     */
    internal val positionPollIntervalMs = 250L
    // Buffered position in ms, computed from the player's playback info
    fun getBufferPosition() : Long{
        var bufferedPositionMs: Long
        player.C()
        if (player.a()) {
            val playbackInfo = player.Z
            bufferedPositionMs =
                if (playbackInfo.k == playbackInfo.b_4) Util.usToMs(player.Z.p) else player.u()
        } else {
            player.C()
            if (player.Z.a.c()) {
                bufferedPositionMs = player.b0
            } else {
                val playbackInfo = player.Z
                bufferedPositionMs = if (playbackInfo.k.d != playbackInfo.b_4.d) {
                    Util.usToMs(playbackInfo.a.a(player.l(), player.a, 0L).n)
                } else {
                    var bufferedPositionUs: Long = playbackInfo.p
                    if (player.Z.k.a()) {
                        val adInfo = player.Z
                        val period = adInfo.a.a(adInfo.k.a, player.m)
                        val adGroupTimeUs = period.a(player.Z.k.b)
                        // A Long.MIN_VALUE group time is treated as absent and replaced by
                        // period.d.
                        bufferedPositionUs = if (adGroupTimeUs == Long.MIN_VALUE) period.d else adGroupTimeUs
                    }
                    val loadingInfo = player.Z
                    loadingInfo.a.a(loadingInfo.k.a, player.m)
                    Util.usToMs(bufferedPositionUs + player.m.e)
                }
            }
        }
        return bufferedPositionMs
    }
    /**
     * Created lazily on the first viewability check; the ad's delay is truncated by toLong, so 1.9
     * becomes 1, and a missing setting gives 0. On completion it mutes before playing, so autoplay
     * always starts silent.
     */
    private val autoplayTimer by lazy {
        PausableTimer((adRef.get()?.videoAutoPlaySettings?.delay ?: 0.0f).toLong()) {
            Log.debug("Autoplay timer complete. Starting video.")
            mute()
            play()
        }
    }
    /**
     * Only scroll-to-play ads that the user has not clicked take part. The visible percentage is
     * compared with playThreshold times 100: with a threshold of 0.6, 70 percent visible resumes
     * the timer and 45 percent pauses it.
     */
    internal fun autoplayTimerIfNeeded() {
        if (adRef.get()?.adType == NtvAdData.AdType.VIDEO_SCROLL_TO_PLAY && !userClicked) {
            MainScope().launch {
                val viewablePercent = NtvUtils.getVisiblePercent(videoInjectable.videoContainer)
                val visibility = adRef.get()?.videoAutoPlaySettings?.playThreshold ?: defaultViewablePercent
                if (viewablePercent >= visibility * 100) {
                    autoplayTimer.resume()
                } else {
                    autoplayTimer.pause()
                }
            }
        }
    }

    /**
     * Ignored while fullscreen is shown. Init and Pause decide whether autoplay should run;
     * Buffering, Finished and Invalid change nothing.
     */
    internal fun checkViewability() {
        if (fullScreenActive) {
            return
        }
        when (videoState) {
            VideoState.Init, VideoState.Pause -> autoplayTimerIfNeeded()
            VideoState.Play -> {
                val viewablePercent = NtvUtils.getVisiblePercent(videoInjectable.videoContainer)
                Log.debug("Video viewable: $viewablePercent")
                val visibility = adRef.get()?.videoAutoPlaySettings?.pauseThreshold ?: defaultViewablePercent
                // With the default pauseThreshold of 0.5, a playing video that scrolls to 49
                // percent visible is paused, and 50 percent keeps it playing.
                if (viewablePercent < visibility * 100) {
                    tracker?.fireTimeOnContent(0, NtvVideoTracker.TimeOnContentType.Total)
                    if (adRef.get()?.videoAutoPlaySettings?.outOfScreenAction == VideoOutOfScreenAction.RESTART) {
                        // The RESTART action rewinds and clears userClicked, so the next scroll
                        // back into view can autoplay the clip again from the start.
                        seekTo(0)
                        userClicked = false
                    }
                    pause()
                }
            }
            else -> return
        }
    }

    /**
     * While the fullscreen dialog is only transitioning the click action is skipped, but listeners
     * still get onVideoFullscreen. A missing action counts as UNMUTE; UNMUTE_RESTART also rewinds
     * to 0 before unmuting and playing.
     */
    internal fun didLaunchFullscreen() {
        if (!FullScreenVideoDialogFragment.isTransitioning) {
            val onClickAction = adRef.get()?.videoAutoPlaySettings?.onClickAction ?: VideoOnClickAction.UNMUTE
            if (onClickAction == VideoOnClickAction.UNMUTE_RESTART) {
                seekTo(0)
            }
            unmute()
            play()
        }
        videoEventListeners.forEach { listener ->
            listener.onVideoFullscreen(this)
        }
    }

    internal fun didCloseFullscreen() {
        // Playback returns to the inline container, so its surface is found or recreated and
        // attached again before listeners hear that fullscreen has closed.
        val surface = ensureSurface()
        prepareSurface(surface)
        videoEventListeners.forEach { listener ->
            listener.onVideoExitFullscreen(this)
        }
    }

    /**
     * Remembers the surface for cleanSurface and adjustAspectRatio, then gives the player the
     * holder and its current surface and frame size.
     */
    internal fun prepareSurface(surface: SurfaceView) {
        videoSurface = surface // Added to videoContainer in ensureSurface()
        // Attaches the surface to the player
        player.C()
        if (surface !is SphericalGLSurfaceView) {
            val holder: SurfaceHolder? = surface.holder
            player.C()
            if (holder == null) {
                player.C()
                player.z()
                player.a(null as Surface?)
                player.a(0, 0)
            } else {
                player.z()
                player.P = true
                player.N = holder
                holder.addCallback(player.u)
                val holderSurface = holder.surface
                // A holder surface that is null or not yet valid is not handed over; the player
                // gets a null surface and 0 by 0 instead.
                if (holderSurface != null && holderSurface.isValid) {
                    player.a(holderSurface)
                    val surfaceFrame: Rect = holder.surfaceFrame
                    player.a(surfaceFrame.width(), surfaceFrame.height())
                } else {
                    player.a(null as Surface?)
                    player.a(0, 0)
                }
            }
            // The scroll listener is attached only to inline surfaces, matching the removal in
            // cleanSurface.
            if (!fullScreenActive) {
                surface.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }
            return
        }
        player.z()
        player.O = surface
        val message = player.a(player.v)
        Assertions.checkState(!message.j)
        message.e = 10000
        val target = player.O
        Assertions.checkState(!message.j)
        message.f = target
        Assertions.checkState(!message.j)
        message.j = true
        (message.b as b.r_2).b(message)
        player.O!!
        throw NullPointerException()
    }

    /**
     * Hands the player a null surface and 0 by 0 size and removes the scroll listener from the
     * last prepared surface, except while fullscreen is active.
     */
    internal fun cleanSurface() {
        // Detaches any surface from the player
        player.C()
        player.z()
        player.a(null as Surface?)
        player.a(0, 0)

        if (!fullScreenActive) {
            videoSurface?.let { it.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)}
        }
    }

    /**
     * Finds the surface by its "surface" tag so repeated calls reuse one view; a new one is
     * inserted at index 0, which places it beneath any overlays in the container.
     */
    internal fun ensureSurface() : SurfaceView {
        with(videoInjectable.videoContainer) {
            return findViewWithTag<SurfaceView?>("surface") ?: SurfaceView(this.context).also {
                it.tag = "surface"
                it.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                addView(it, 0)
            }
        }
    }

    /**
     * Process-wide state shared by every VideoPlayer: whether a fullscreen dialog is showing and
     * which ad it shows.
     */
    companion object FullScreenCompanion {
        internal var fullScreenActive : Boolean = false
        internal var fullScreenAdRef : WeakReference<NtvAdData> = WeakReference(null)

        /**
         * Opens the shared dialog only when none is active or one is mid-transition. It needs the
         * ad view's context to be a FragmentActivity; otherwise it only logs. Exceptions are
         * logged and reported, never thrown to the caller.
         */
        fun launchFullScreen(adData : NtvAdData) {
            if (!fullScreenActive || FullScreenVideoDialogFragment.isTransitioning) {
                try {
                    fullScreenAdRef = WeakReference(adData)
                    val activity =
                        adData.associatedInjectable?.view?.context as? FragmentActivity
                    val fm = activity?.supportFragmentManager
                    if (fm != null) {
                        FullScreenVideoDialogFragment.getInstance()
                            .show(fm, "ntvVideoDialog")
                    } else {
                        Log.debug("Could not find fragment manager. Please provide a fragment manager if one cannot be derived from context.");
                    }
                } catch (ex: Exception) {
                    Log.debug("Failed to launch fullscreen video", ex)
                    CoreErrorReporting.report(CoreCompositeError(ex, "Launching fullscreen video"))
                }
            }
        }
    }

    /**
     * Once true, autoplay no longer starts the video and mute calls stop firing mute tracking; the
     * RESTART out-of-screen action resets it.
     */
    internal var userClicked = false
    /**
     * Pauses first, then opens ctaURL with an ACTION_VIEW intent; a failure such as no app
     * handling the URI is only logged. Nothing happens once the ad has been collected.
     */
    internal open fun learnMore() {
        adRef.get()?.let{ adData ->
            adData.associatedInjectable?.view?.context?.let { context ->
                pause()
                val uri = Uri.parse(adData.ctaURL)
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e:Exception) {
                    Log.error("Failed to launch learnMore: "+ e)
                }
            } ?: run { Log.error("Could not find context associated with ad data: $adData view:${adData.associatedInjectable?.view}")}
        }
    }

    /**
     * Undoes the constructor's registrations in turn. volumeReceiver is nulled so a second call
     * does not unregister it again. An exception stops the remaining steps and is logged and
     * reported instead of thrown.
     */
    internal open fun releasePlayer() {
        try {
            videoInjectable.videoEventListener?.let{ removeEventListener(it)}
            cleanSurface()
            positionPollingJob?.cancel()
            positionPollingJob = null
            player.y()
            audioFocusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
            volumeReceiver?.let { CoreUtil.context?.unregisterReceiver(it) }
            volumeReceiver = null
            ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleListener)
        } catch (ex : Exception) {
            Log.error("Caught exception releasing video player", ex)
            CoreErrorReporting.report(CoreCompositeError(ex, "Releasing video player"))
        }
    }

    /**
     * Init loads the current source, and the first ready state then calls play again. Pause and
     * Buffering resume, Finished rewinds to 0 before resuming, and Play and Invalid are ignored.
     */
    fun play() {
        when (videoState) {
            VideoState.Init -> loadCurrentSource()
            VideoState.Pause, VideoState.Buffering -> {
                // Sets play-when-ready on the player
                player.C()
                val command = player.x.a(player.f(), true)
                player.a(command, if (command == 1) 1 else 2, true)
            }
            VideoState.Finished -> {
                player.a(0L)
                player.C()
                val command = player.x.a(player.f(), true)
                player.a(command, if (command == 1) 1 else 2, true)
            }
            else -> Unit
        }
    }

    /**
     * Works from any state; the resulting onPlayWhenReadyChanged moves the state to Pause unless
     * it is Finished.
     */
    fun pause() {
        // Clears play-when-ready on the player
        player.C()
        player.a(player.x.a(player.f(), false), 1, false)
    }

    fun seekTo(positionMs : Long) { player.a(positionMs)}
    internal var audioFocusRequest : AudioFocusRequest? = null
    /**
     * Muted is judged by an exact comparison with 0.0, so any nonzero volume counts as unmuted.
     */
    fun isMuted() : Boolean {
        player.C()
        return player.T == 0.0f
    }
    /**
     * The icon is shown even if the video was already silent; the mute tracking keys fire only
     * while userClicked is false.
     */
    fun mute() {
        player.a(0.0f)
        mutedImageView.visibility = View.VISIBLE
        if (!userClicked) {
            adRef.get()?.videoTracking?.events?.content?.mute?.let {
                tracker?.fireTrackingKeys(it, adRef.get())
            }
        }
    }
    /**
     * Restores the volume captured when the player was created, not the last nonzero volume; does
     * nothing, including tracking, if the player is not muted.
     */
    fun unmute() {
        if (isMuted()) {
            player.a(unmuteVolume)
            mutedImageView.visibility = View.GONE
            requestAudioFocus()
            adRef.get()?.videoTracking?.events?.content?.unmute?.let {
                tracker?.fireTrackingKeys(it, adRef.get())
            }
        }
    }

    /**
     * Each call builds a new transient-focus request and overwrites audioFocusRequest, so later
     * abandon calls release only the latest one. Denial is only logged and playback continues;
     * failures are reported, not thrown.
     */
    internal fun requestAudioFocus() {
        try {
            audioManager?.let{
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
                audioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(audioAttributes)
                        .build()

                val granted = it.requestAudioFocus(audioFocusRequest!!)
                if (granted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.debug("Audio focus granted: $audioFocusRequest")
                } else {
                    Log.debug("Audio focus denied: $audioFocusRequest")
                }
            }
        } catch (e:Exception) {
            CoreErrorReporting.report(CoreCompositeError(e, "Failed request audio focus."))
        }
    }

    /**
     * Both values are read from the player on every access rather than cached.
     */
    val position : Long get() { return player.r() }
    val duration : Long get() { return player.u() }
    /**
     * Listeners are notified before any view changes. Every overlay is first hidden, and then only
     * the ones for the new state are shown, so each state starts from the same blank overlay.
     */
    internal fun applyStateUi(state : VideoState) {
        Log.debug("Video state: ${state.name}")
        videoEventListeners.forEach { listener ->
            listener.onVideoStateChange(state, this)
        }
        videoInjectable.apply {
            restartButton.visibility = View.INVISIBLE
            playButton.visibility = View.INVISIBLE
            restartButton.visibility = View.INVISIBLE
            progressBar?.visibility = View.INVISIBLE
        }

        previewImageView?.visibility = View.INVISIBLE
        mutedImageView.visibility = View.INVISIBLE
        when (state) {
            VideoState.Init -> {
                videoInjectable.playButton.visibility = View.VISIBLE
                previewImageView?.visibility = View.VISIBLE
            }
            VideoState.Play -> {
                // Polling starts only when it is not already running and someone is listening, so
                // a player with no listeners never polls.
                if (positionPollingJob == null &&  videoEventListeners.size != 0) {
                    startPositionPolling()
                }

                if (player.v() == 0f) {
                    mutedImageView.visibility = View.VISIBLE
                }
                // Audio focus is requested only for audible playback and is abandoned again by
                // Pause and Finished.
                if (!isMuted()) {
                    requestAudioFocus()
                }
            }
            VideoState.Buffering -> {
                if (positionPollingJob == null &&  videoEventListeners.size != 0) {
                    startPositionPolling()
                }
                videoInjectable.progressBar?.visibility = View.VISIBLE
            }

            VideoState.Finished -> {
                positionPollingJob?.let { it.cancel()
                    positionPollingJob = null
                }
                videoInjectable.apply {
                    restartButton.visibility = View.VISIBLE
                }
                audioFocusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
            }

            VideoState.Pause -> {
                positionPollingJob?.let { it.cancel()
                    positionPollingJob = null
                }
                videoInjectable.playButton.visibility = View.VISIBLE
                audioFocusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
            }
            // The preview image is shown again in place of the failed video, and an open
            // fullscreen dialog is dismissed.
            VideoState.Invalid -> {
                previewImageView?.visibility = View.VISIBLE
                if (fullScreenActive) {
                    FullScreenVideoDialogFragment.getInstance().dismiss()
                }
            }
            else -> Unit
        }
    }

    // Reports the playback position to the listeners until playback runs past the duration
    private fun startPositionPolling() {
        // Emits positions while position does not exceed duration, or at any position while
        // buffering. conflate lets a slow collector skip to the latest value, and collection runs
        // on the main dispatcher, so listeners are called on the main thread.
        val posFlow = flow {
            while(true) {
                if (player.r() <= player.u() || videoState == VideoState.Buffering) { emit(player.r()) }
                else { break }
                delay(positionPollIntervalMs)
            }
        }.conflate().cancellable()
        // When the loop breaks, the job completes but positionPollingJob stays set until the Pause
        // or Finished state cancels and clears it.
        positionPollingJob = CoroutineScope(Dispatchers.Main).launch {
            posFlow.collect { position ->
                videoEventListeners.forEach { listener ->
                    listener.onVideoProgress(position, this@VideoPlayer)
                }
            }
        }
    }

    /**
     * Resends the current state to listeners without touching any view.
     */
    internal fun syncState() {
        videoEventListeners.forEach { listener ->
            listener.onVideoStateChange(videoState, this)
        }
    }

    /**
     * The first access creates and adds the icon, and later accesses find it again by its "muted"
     * tag.
     */
    open val mutedImageView: ImageView
        get() {
           return videoInjectable.videoContainer.findViewWithTag("muted") ?: addMutedIcon()
        }
    /**
     * Null when the container has no view tagged "previewImg"; every use is null-safe.
     */
    internal open val previewImageView: ImageView? get() = videoInjectable.videoContainer.findViewWithTag("previewImg")

    /**
     * Index into videoSources; loadNextSource advances it and loadCurrentSource reads it.
     */
    internal var currentVideoIndex = 0
    internal inner class ExoplayerEventListener : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            adjustAspectRatio()
        }

        /**
         * Any playback error clears the player, and at most one media item is removed; the
         * itemCount guard skips removal when the list is empty. The next source is then tried.
         */
        override fun onPlayerError(error: PlaybackException) {
            // Stops the player and removes the failed media item
            player.C()
            player.C()
            player.x.a(1, player.d())
            player.a(null as ExoPlaybackException?)
            CueGroup(ImmutableList.of(), player.Z.r)
            player.C()
            val itemCount = player.n.size
            val removeCount = Math.min(1, itemCount)
            if (itemCount > 0 && removeCount != 0) {
                val playbackInfo = player.a(removeCount)
                player.a(playbackInfo, 0, 1, false, playbackInfo.b_4.a != player.Z.b_4.a, 4, player.a(playbackInfo), -1)
            }
            Log.debug("Video error. Attempting to load next source file", error)
            loadNextSource()
        }

        /**
         * A true value always means Play, even mid-buffering; a false value leaves Finished alone
         * so the restart button stays visible.
         */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

            if (playWhenReady) {
                videoState = VideoState.Play
            } else if (videoState != VideoState.Finished) {
                videoState = VideoState.Pause
            }

        }

        // Player states: 1 idle, 2 buffering, 3 ready, 4 ended
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                1 -> videoState = VideoState.Buffering
                2 -> videoState = VideoState.Buffering
                // Ready changes the state only on the first load: listeners get onVideoLoaded
                // once, then play() acts on whatever state the earlier callbacks left.
                3 -> {
                    if (firstLoad) {
                        firstLoad = false
                        videoEventListeners.forEach { listener ->
                            listener.onVideoLoaded(this@VideoPlayer)
                        }
                        play()
                    }
                }
                4 -> videoState = VideoState.Finished
            }
        }
    }

    /**
     * Advances before loading. With three sources, a failure at index 2 moves to 3, which is not
     * below 3, so the ad is marked invalid, reported with its source list, and listeners get error
     * 190. Nothing happens when videoSources is null.
     */
    internal fun loadNextSource() {
        videoSources?.let { videos ->
            currentVideoIndex += 1
            if (currentVideoIndex < videos.size) {
                Log.debug("Loading next video index: $currentVideoIndex for ad: ${adRef.get()?.adID}")
                loadCurrentSource()
            } else {
                videoState = VideoState.Invalid
                adRef.get()?.setInvalid()
                val videoErrorPayload = videos.toString()
                CoreErrorReporting.report(CoreCompositeError(null, "Failed to load all videos", videoErrorPayload))
                videoEventListeners.forEach { listener ->
                    listener.onVideoError(VideoPlaybackError(190, "Video sources failed to load"), this)
                }
            }

        }
    }

    /**
     * A null source list or an out-of-range index throws inside the try, gets reported, and then
     * goes to loadNextSource. Each failure advances the index, so the retries stop once the list
     * is used up.
     */
    open fun loadCurrentSource() {
        try {
            val mediaItem = MediaItem.fromUri(videoSources!![currentVideoIndex])
            player.a(mediaItem)
            player.x()
        } catch (ex:Exception) {
            CoreErrorReporting.report(CoreCompositeError(ex, "Failed to load video", videoSources?.takeIf{it.size > currentVideoIndex}?.get(currentVideoIndex)))
            loadNextSource()
        }
    }

    /**
     * Fits the surface inside the box of the fullscreen surface or the inline container. With a
     * 400 by 300 box and 1920 by 1080 video, the ratio is 0.5625 and the scaled height is 225, so
     * the result is 400 by 225. A 400 by 200 box gives 355 by 200.
     */
    internal fun adjustAspectRatio() {
        try {
            val videoSurfaceView: View?
            var width: Int
            var height: Int
            if (fullScreenActive) {
                videoSurfaceView = FullScreenVideoDialogFragment.getInstance().injectable.surfaceView
                width = videoSurfaceView.width
                height = videoSurfaceView.height
            } else {
                videoSurfaceView = videoSurface
                width = videoInjectable.videoContainer.width
                height = videoInjectable.videoContainer.height
            }

            videoSurfaceView?.let { surfaceView ->
                player.C()
                val videoWidth = player.J?.width
                player.C()
                val videoHeight = player.J?.height

                // An unknown video size or Fill mode falls through to MATCH_PARENT, which
                // stretches the surface over its parent.
                if (videoWidth != null && videoHeight != null && resizeMode == VideoResizeMode.Fit) {
                    val aspectRatio: Double = videoHeight.toDouble() / videoWidth

                    val scaledHeight = (width * aspectRatio).toInt()
                    if (height > scaledHeight) {
                        height = scaledHeight
                    } else {
                        width = (height / aspectRatio).toInt()
                    }

                    val parent = surfaceView.parent as ViewGroup

                    // Keeps the parent's layout type: in a ConstraintLayout, all four parent
                    // constraints center the view; otherwise, FrameLayout gravity centers it.
                    val layoutParams =
                        if (surfaceView.layoutParams is ConstraintLayout.LayoutParams) {
                            ConstraintLayout.LayoutParams(width, height).apply {
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                        } else {
                            FrameLayout.LayoutParams(width, height).apply {
                                gravity = Gravity.CENTER
                            }
                        }

                    surfaceView.layoutParams = layoutParams

                } else {

                    surfaceView.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                }
            }
        } catch (e : Exception) {
            Log.error("Caught exception adjusting video aspect ratio.", e)
        }
    }

    /**
     * Sizes are in dp: a 25 dp square with 5 dp bottom and end margins, so at density 2 it is 50
     * px with 10 px margins. Appended last, it draws above the surface inserted at index 0.
     */
    internal open fun addMutedIcon() : ImageView {
        val ctx = videoInjectable.view.context
        return ImageView(ctx).apply {
            tag = "muted"
            val size = (25 * ctx.resources.displayMetrics.density).toInt()
            val margin = (5 * ctx.resources.displayMetrics.density).toInt()
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                bottomMargin = margin
                rightMargin = margin
                gravity = Gravity.BOTTOM or Gravity.END
            }

            setImageDrawable(
                ResourcesCompat.getDrawable(
                    ctx.resources,
                    R.drawable.muted_icon,
                    null
                )
            )
            alpha = 0.65f
            videoInjectable.videoContainer.addView(this)
        }
    }

    /**
     * Non-null while a progress job has been started and not yet cleared by Pause, Finished or
     * releasePlayer.
     */
    internal var positionPollingJob : Job? = null

}
