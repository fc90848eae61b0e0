/*
 * Plays a playlist one item at a time through ExoPlayer. Each item's source is built
 * asynchronously, wrapped with an IMA preroll, and the player moves to the next item after a
 * next-video overlay shown by the subclass's PlayerUI. The player exists only between onResume and
 * onPause: releasePlayer saves the play flag and position into shouldAutoPlay, resumeWindow and
 * resumePosition, and the next initializePlayer seeks back to them. Player callbacks arrive
 * through PlayerEventListener, and ad callbacks through AdEventListener and
 * MediaSourceEventListener; these update error state and captions, post VideoStateEvents and feed
 * an optional VideoProgressTracker. Subclasses supply playerUI, the preroll tag and its
 * processing, and hooks for the tracker, the controls and next-video transitions.
 */
package com.torneren.android.app.videoplayer.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.media3.common.AdViewProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.ui.PlayerView

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVFragment
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.support.events.VideoStateEvent
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.sameContentWith
import com.torneren.android.app.videoplayer.CaptionPreferenceManager
import com.torneren.android.app.videoplayer.CustomControlsDispatcher
import com.torneren.android.app.videoplayer.CustomMediaSourceFactory
import com.torneren.android.app.videoplayer.ExoPlayerPlayerCallback
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.PlayerEventListener
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.TrackSelectionHelper
import com.torneren.android.app.videoplayer.VideoProgressTracker
import com.torneren.android.app.videoplayer.ui.PlayerUI

import java.io.IOException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Passed to the IMA loader as its ad media load timeout, in milliseconds.
 */
private const val MEDIA_LOAD_TIMEOUT = 12000
/**
 * HTTP read and connect timeouts, in milliseconds, for the content data source.
 */
private const val READ_TIMEOUT_MS = 20000
private const val CONNECT_TIMEOUT_MS = 20000

/**
 * Registered as the IMA loader's event listener in createAdsLoader and as the AdsMediaSource event
 * listener in wrapMediaSourceWithAds.
 */
abstract class HTVBaseVideoPlayerFragment : HTVFragment(), PlayerAdapter, AdEvent.AdEventListener,
    MediaSourceEventListener {

    /**
     * Null before instantiateNewPlayer runs and again after releasePlayer, so it is null whenever
     * the fragment is paused.
     */
    protected var player: ExoPlayer? = null
    /**
     * Replaced by loadMedia and appendItemsToPlaylist; initializePlayer does nothing while it is
     * null or empty.
     */
    protected var playlist: Playlist? = null

    /**
     * Handler on the thread that builds the fragment; AdsMediaSource events are delivered through
     * it.
     */
    private val mainHandler = Handler()
    override var exoplayerCallback: ExoPlayerPlayerCallback? = null
    private lateinit var mediaDataSourceFactory: DataSource.Factory
    private lateinit var mediaSourceFactory: MediaSource.Factory
    /**
     * Play state carried across player instances: releasePlayer saves playWhenReady here, and
     * onResume and instantiateNewPlayer apply it to the new player.
     */
    private var shouldAutoPlay: Boolean = false
    /**
     * True only between onResume and onPause; initializePlayer refuses to build or load a player
     * outside that window.
     */
    private var wasOnResumedExecuted = false
    private var adsLoader: ImaAdsLoader? = null
    /**
     * The preroll tag the current adsLoader serves; a different tag makes wrapMediaSourceWithAds
     * release the loader and build a new one.
     */
    private var loadedAdTagUri: Uri? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var trackSelectionHelper: TrackSelectionHelper? = null
    /**
     * Coroutine that shows the next-video overlay and then plays the next item; cancelling it
     * stops the automatic advance.
     */
    private var nextVideoOverlayJob: Job? = null
    /**
     * Only one media build runs at a time; initializePlayer cancels the previous job before it
     * launches a new one.
     */
    private var mediaLoadJob: Job? = null
    private var videoProgressTracker: VideoProgressTracker? = null
    /**
     * Set by player errors and by media build failures, and cleared once a source is loaded; while
     * it is set, position discontinuities refresh the resume point.
     */
    private var inErrorState: Boolean = false

    /*
    ExoPlayer
     */

    private val playerEventListener = PlayerEventListener(
        onMetadataAction = ::onMetadata,
        onPlayerErrorAction = ::onPlayerError,
        onPositionDiscontinuityAction = ::onPositionDiscontinuity,
        onPlayerStateChangedAction = ::onPlayerStateChanged,
        onTracksChangedAction = ::onTracksChanged
    )
    /**
     * Looks up currentPlayingItemIndex in the playlist. The value -1 and any index past the end
     * both give null; for example, index 3 in a 3-item playlist gives null.
     */
    protected val currentPlayingItem: PlaylistItem?
        get() {
            val currentIndex: Int? = currentPlayingItemIndex.takeIf { it != -1 }

            return if (currentIndex != null) playlist?.items?.getOrNull(currentIndex) else null
        }


    private fun getPlayerView(): PlayerView? = playerUI.getExoplayerView()

    /**
     * Returns 0 when there is no player; the Chromecast subclass uses this value as the cast start
     * position.
     */
    fun getPosition(): Long {
        return player?.currentPosition ?: 0L
    }

    /**
     * Subtracts the period's offset within its window from the player position. For example,
     * position 65000 with a period starting 5000 into the window gives 60000. With no player or an
     * empty timeline the offset is 0.
     */
    override val currentPositionInPeriod: Long
        get() {
            val position: Long = getPosition()
            val timeline = player?.currentTimeline
            // An empty timeline has no period to read, so it is treated as missing. A non-null
            // timeline means player was non-null, which the !! below relies on.
            val period = if (timeline?.isEmpty == true) null else timeline
            val timelinePositionMilliseconds: Long =
                period?.getPeriod(player!!.currentPeriodIndex, mPeriod)?.positionInWindowMs
                    ?: 0
            return position - timelinePositionMilliseconds
        }

    override val duration
        get() = player?.duration ?: 0L
    /**
     * A reusable holder that getPeriod fills in on each read, so no new Period is allocated.
     */
    private val mPeriod: Timeline.Period = Timeline.Period()

    /*
    Click listeners
     */
    private val controllerListener = PlayerView.ControllerVisibilityListener {
        // Maps the PlayerView controller visibility onto the onControlsShown and onControlsHidden
        // hooks.
        if (it == View.VISIBLE) onControlsShown() else onControlsHidden()
    }

    /*
    Place for important state variables
     */
    private var currentPlayingItemIndex: Int = -1
    /**
     * C.INDEX_UNSET (-1) means there is no resume point, and loadMediaSource then does not seek.
     */
    private var resumeWindow: Int = -1
    /**
     * The literal equals C.TIME_UNSET. It is paired with resumeWindow and is written only by
     * clearResumePosition, by backupPlayerResumePosition and by an item's startAtTimeMs.
     */
    private var resumePosition: Long = -9223372036854775807L


    /*
    Lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this.requireContext()
        // Init the data source for exoplayer.
        val userAgent = Util.getUserAgent(context, getString(R.string.app_name))
        // DefaultDataSource reads local and asset URIs itself and sends network URIs to the HTTP
        // factory, which also follows redirects between http and https.
        mediaDataSourceFactory = DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(CONNECT_TIMEOUT_MS)
                .setReadTimeoutMs(READ_TIMEOUT_MS)
                .setAllowCrossProtocolRedirects(true)
        )
        // The same factory builds both the content sources and, inside AdsMediaSource, the ad
        // media sources.
        mediaSourceFactory = CustomMediaSourceFactory(mediaDataSourceFactory)
        shouldAutoPlay = true
        // The fragment survives configuration changes, so the playlist, resume point and ads
        // loader persist across rotation; the player is still released in onPause.
        retainInstance = true
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return playerUI.createView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The player is wrapped only if it already exists here; otherwise the view gets null until
        // instantiateNewPlayer attaches the new player directly.
        getPlayerView()?.run {
            requestFocus()
            setControllerVisibilityListener(controllerListener)
            var simpleExoPlayer = wrapPlayerIntoForwardingPlayer()
            setPlayer(simpleExoPlayer)
        }
        playerUI.onViewReady(view)
        // Gives the view the current items, so a view rebuilt for a retained fragment shows the
        // existing playlist.
        playerUI.setPlaylist(currentPlaylist)
    }

    /**
     * Sends play/pause clicks made through the view's controls to the progress tracker, and sends
     * seeks with the positions before and after the seek.
     */
    private fun wrapPlayerIntoForwardingPlayer(): Player? {
        return player?.let { player ->
            CustomControlsDispatcher(
                player = player,
                onPlayPauseClickedAction = {
                    videoProgressTracker?.onPlayPauseButtonClicked(it)
                },
                onSeekAction = { positionBeforeSeek, positionAfterSeek ->
                    videoProgressTracker?.onSeek(
                        positionBeforeSeek,
                        positionAfterSeek
                    )
                }
            )

        }
    }

    override fun onResume() {
        super.onResume()
        // Must be set before initializePlayer, which returns early without it.
        wasOnResumedExecuted = true
        initializePlayer()
        // Applies the saved play state to the player; when no playlist has been loaded there is no
        // player and nothing happens.
        player?.playWhenReady = shouldAutoPlay
    }

    override fun onPause() {
        // Cleared first, so any initializePlayer call made before the next onResume returns early.
        wasOnResumedExecuted = false
        releasePlayer()
        super.onPause()
    }

    override fun onDestroy() {
        // The ads loader outlives pause and resume; it is released only here or when the item or
        // the ad tag changes.
        releaseAdsLoader()
        super.onDestroy()
        playerUI.destroyView()
    }

    /*
    PlayerAdapter
     */

    override fun showControls(show: Boolean) {
        if (show) getPlayerView()?.showController() else getPlayerView()?.hideController()
    }

    override fun toggleControlsAlwaysVisible(keepVisible: Boolean) {
        // 0 turns off auto-hiding; 5000 hides the controls after 5 seconds.
        getPlayerView()?.setControllerShowTimeoutMs(
            when (keepVisible) {
                true -> 0
                false -> 5000
            }
        )
    }

    override fun toggleControlsAlwaysInvisible(keepInvisible: Boolean) {
        getPlayerView()?.useController = !keepInvisible
    }

    /**
     * Reports playWhenReady, so it is also true while the player is buffering.
     */
    override val isPlaying: Boolean
        get() = player?.playWhenReady ?: false
    override val isShowingAd: Boolean
        get() = player?.isPlayingAd ?: false

    /**
     * Checks the target against the content position and the duration. With content at 10000 of
     * 60000, an offset of -15000 gives -5000 and fails, and an offset of 30000 gives 40000 and
     * passes. An item that is not seekable, or whose duration is not above 0, always fails.
     */
    override fun canSeekBy(offset: Long): Boolean {
        player ?: return false

        val scrubbedTime = player!!.contentPosition.plus(offset)
        return player!!.isCurrentMediaItemSeekable
                && player!!.duration > 0
                && scrubbedTime < player!!.duration
                && scrubbedTime >= 0
    }

    override fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    override val isShowingController: Boolean
        get() = getPlayerView()?.isControllerFullyVisible ?: false
    /**
     * Unlike getPosition, this returns C.TIME_UNSET rather than 0 when there is no player.
     */
    override val currentPosition: Long
        get() = player?.currentPosition ?: C.TIME_UNSET

    override fun resume() {
        player?.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
        // Also cancels a pending next-video overlay, so pausing during the overlay stops the
        // automatic advance.
        dismissNextVideoOverlay()
    }

    /**
     * Saves the play state and position before the release, so the next initializePlayer resumes
     * where playback stopped. The tracker and the track selection objects belong to one player
     * instance and are dropped with it; the ads loader is kept but detached from the player.
     */
    override fun releasePlayer() {
        player?.run {
            shouldAutoPlay = playWhenReady
            backupPlayerResumePosition()
            release()
            player = null
            videoProgressTracker?.stop()
            videoProgressTracker = null
            // Qualified because inside run the bare name would resolve to the ExoPlayer's own
            // trackSelector.
            this@HTVBaseVideoPlayerFragment.trackSelector = null
            trackSelectionHelper = null
        }
        adsLoader?.setPlayer(null)
    }

    override val currentPlaylist: List<PlaylistItem>
        get() = playlist?.items ?: listOf()

    /**
     * Rebuilds the player and reloads the current item, keeping any saved resume point.
     */
    override fun refresh() = initializePlayer()

    protected fun restartPlaylist() {
        // Clearing the resume point first makes the current item reload from its default position,
        // or from its startAtTimeMs.
        clearResumePosition()
        initializePlayer()
    }

    @Synchronized
    protected fun initializePlayer() {
        val currentPlaylist = playlist
        val context = context
        if (!wasOnResumedExecuted || currentPlaylist == null || currentPlaylist.items.isEmpty() || context == null) {
            return
        }
        if (player == null) {
            instantiateNewPlayer(context)
        }
        // With no item selected (index -1) the player is created but nothing is loaded; loadMedia
        // and playItemAtPlaylistIndex select an item.
        val playlistItem = currentPlayingItem ?: return
        // Cancels an earlier build that is still running, so an older item cannot load over a
        // newer one.
        mediaLoadJob?.cancel()
        mediaLoadJob = launch(dispatchers.ui) {
            val prerollTag =
                getUnprocessedPrerollTag(currentPlaylist = currentPlaylist, itemToPlay = playlistItem)
            val mediaSource = buildMediaSource(
                playlistItem = playlistItem,
                prerollTag = prerollTag
            ) ?: return@launch
            // Drops the built source if the job was cancelled while the build suspended.
            if (!isActive) return@launch
            val currentVideoStartTime = playlistItem.startAtTimeMs
            // An item's start time overrides the resume point once: window 0 (C.INDEX_UNSET + 1)
            // at that time. The start time is then nulled, so later reloads of the item use the
            // normal resume point.
            if (currentVideoStartTime != null) {
                resumeWindow = C.INDEX_UNSET + 1
                resumePosition = currentVideoStartTime
            }
            playlistItem.startAtTimeMs = null
            loadMediaSource(mediaSource)
        }
    }

    /**
     * When a resume point exists, the player seeks first and setMediaSource gets
     * resetPosition=false, so the seek is kept. Otherwise the source starts at its default
     * position.
     */
    private fun loadMediaSource(mediaSource: MediaSource) {
        val haveResumePosition = resumeWindow != C.INDEX_UNSET
        player?.run {
            if (haveResumePosition) {
                seekTo(resumeWindow, resumePosition)
            }
            setMediaSource(mediaSource, !haveResumePosition)
            prepare()
        }
        // Clearing the flag means discontinuities after a successful load no longer overwrite the
        // resume point.
        inErrorState = false
    }

    private fun instantiateNewPlayer(context: Context) {
        Timber.tag(LOG_TAG)
        Timber.d("instantiateNewPlayer")
        // Hides the error shown for an earlier failure before the new player starts.
        playerUI.toggleErrorContainer(isVisible = false)

        // Each player gets a new selector and helper; releasePlayer drops both.
        trackSelector = DefaultTrackSelector(context).also {
            trackSelectionHelper = TrackSelectionHelper(it)
        }
        buildPlayerInstance(context, trackSelector!!).apply {
            getPlayerView()?.setPlayer(this)
            // Runs before player is assigned, so an override can reach the new instance only
            // through its parameter.
            onPlayerInstanceCreated(playerInstance = this)
            playWhenReady = shouldAutoPlay
            player = this
        }
        // Runs after player is set, so the caption state is read from the new instance.
        updateButtonsAndCaptionsVisibilities()
    }

    private fun buildPlayerInstance(
        context: Context,
        trackSelector: DefaultTrackSelector
    ): ExoPlayer {
        // Every player callback the fragment handles arrives through this analytics listener.
        return ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .build()
            .also { it.addAnalyticsListener(playerEventListener) }
    }

    /**
     * Override this if you want to customize the player instance.
     */
    protected open fun onPlayerInstanceCreated(playerInstance: ExoPlayer) {
        // The tracker starts at once; the default builder returns null, which turns tracking off.
        videoProgressTracker = buildVideoProgressTracker(playerInstance)
            .also { it?.start() }
    }

    /**
     * Override this to create the tracker yourself if you want to customize it
     */
    protected open fun buildVideoProgressTracker(playerInstance: ExoPlayer): VideoProgressTracker? {
        return null
    }

    /**
     * Clearing loadedAdTagUri makes the next wrapMediaSourceWithAds build a new loader. Removing
     * the overlay views clears any ad UI left in the player view.
     */
    private fun releaseAdsLoader() {
        Timber.tag(LOG_TAG)
        Timber.d("releaseAdsLoader")
        adsLoader?.run {
            release()
            adsLoader = null
            loadedAdTagUri = null
            getPlayerView()?.overlayFrameLayout?.removeAllViews()
        }
    }

    /*
    Error handling
     */
    private fun onPlayerError(error: PlaybackException?) {
        if (error == null) {
            return
        }
        // A behind-live-window error reloads from the default (live) position by clearing the
        // resume point. Any other error keeps the current position as the resume point and shows
        // the error container, so refresh or a new item can recover.
        inErrorState = true
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            Timber.tag(LOG_TAG)
            Timber.w(error, "Falling behind the media window! Trying to reload the media.")
            clearResumePosition()
            initializePlayer()
        } else {
            backupPlayerResumePosition()
            updateButtonsAndCaptionsVisibilities()
            val text = error.errorCodeName
            playerUI.toggleErrorContainer(isVisible = true)
            Timber.tag("Player error!")
            Timber.e(text)
        }
    }

    /**
     * While in error state, keeps the resume point in step with position jumps, so a refresh
     * resumes from the latest position.
     */
    private fun onPositionDiscontinuity(reason: Int) {
        val text =
            "onPositionDiscontinuity - Reason: $reason - currentItem: $currentPlayingItemIndex of ${currentPlaylist.size}"
        Timber.tag(LOG_TAG)
        Timber.d(text)
        if (inErrorState) {
            backupPlayerResumePosition()
        }
    }

    private fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val text = "onPlayerStateChanged. state: $playbackState - playWhenReady: $playWhenReady"
        Timber.tag(LOG_TAG)
        Timber.d(text)

        // The spinner shows only while the player is buffering.
        playerUI.toggleLoadingSpinner(playbackState == Player.STATE_BUFFERING)
        updateButtonsAndCaptionsVisibilities()

        // The tracker gets ready events split by playWhenReady, and the ended state starts the
        // playlist advance. Buffering and idle need nothing beyond the updates above.
        when (playbackState) {
            Player.STATE_READY -> when {
                playWhenReady -> videoProgressTracker?.onPlayerReadyAndResumed()
                !playWhenReady -> videoProgressTracker?.onPlayerReadyAndPaused()
            }
            Player.STATE_BUFFERING -> {
            }
            Player.STATE_ENDED -> onStreamEnded()
            Player.STATE_IDLE -> {
            }
        }
    }

    /**
     * Applies the closed-caption track to each new track set, then refreshes the captions button.
     */
    private fun onTracksChanged() {
        player?.let {
            trackSelectionHelper?.setClosedCaptionsTrack(it)
        }
        updateButtonsAndCaptionsVisibilities()
    }

    /*
    Sideloaded ads management
     */
    private fun createAdsLoader(context: Context): ImaAdsLoader {
        Timber.tag(LOG_TAG)
        Timber.d("createAdsLoader")
        // Gives up on ad media that has not loaded within MEDIA_LOAD_TIMEOUT ms and sends the
        // loader's events to onAdEvent.
        return ImaAdsLoader.Builder(context)
            .setMediaLoadTimeoutMs(MEDIA_LOAD_TIMEOUT)
            .setFocusSkipButtonWhenAvailable(true)
            .setAdEventListener(this)
            .build()
    }

    /**
     * AD_PROGRESS is not logged because it fires over and over during an ad. IMA's requests to
     * pause content and to resume it become onAdStarted and onAdEnded.
     */
    override fun onAdEvent(adEvent: AdEvent) {
        if (adEvent.type != AdEvent.AdEventType.AD_PROGRESS) {
            val text = "AdEvent: $adEvent"
            Timber.tag(LOG_TAG)
            Timber.d(text)
        }
        when (adEvent.type) {
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> onAdStarted()
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> onAdEnded()
            else -> {
            }
        }
    }

    /**
     * Only ad load failures are handled; they count as the ad ending, so the content-start events
     * still fire. Other load errors are ignored here.
     */
    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        if (error is AdsMediaSource.AdLoadException) {
            Timber.tag(LOG_TAG)
            Timber.e("onAdLoadError")
            onAdEnded()
        }
    }

    private fun onAdStarted() {
        Timber.tag(LOG_TAG)
        Timber.d("onAdStarted")
        postEvent(VideoStateEvent.OnVideoBeginEvent(isAd = true))
        videoProgressTracker?.onVideoStarted(isAd = true, currentPlayingItem)
        // Hides the playlist overlay while the ad plays.
        playerUI.togglePlaylistOverlay(isVisible = false)
    }

    /**
     * Reports the end of the ad and then the start of the content, in that order, to both the
     * event bus and the tracker.
     */
    private fun onAdEnded() {
        Timber.tag(LOG_TAG)
        Timber.d("onAdEnded")
        postEvent(VideoStateEvent.OnVideoEndedEvent(isAd = true))
        videoProgressTracker?.onVideoEnded(isAd = true)
        postEvent(VideoStateEvent.OnVideoBeginEvent(isAd = false))
        videoProgressTracker?.onVideoStarted(isAd = false, currentPlayingItem)
    }

    /*
    Metadata events
     */
    private fun onMetadata(metadata: Metadata?) {
        // Passes the value of each ID3 TXXX (user-defined text) frame to the callback and ignores
        // all other metadata.
        metadata ?: return

        for (i in 0 until metadata.length()) {
            val entry = metadata[i]
            if (entry is TextInformationFrame && "TXXX" == entry.id) {
                exoplayerCallback?.onUserTextReceived(entry.value)
            }
        }
    }

    /*
    Stream end and next video logic
     */

    private fun onStreamEnded() {
        val text = "onStreamEnded. $currentPlayingItemIndex of ${currentPlaylist.size}"
        Timber.tag(LOG_TAG)
        Timber.d(text)
        postEvent(VideoStateEvent.OnVideoEndedEvent(isAd = false))
        videoProgressTracker?.onVideoEnded(isAd = false)
        playerUI.togglePlaylistOverlay(isVisible = false)
        playerUI.toggleErrorContainer(isVisible = false)

        // The last index ends the playlist, and any other index moves on to the next item. With an
        // empty playlist lastIndex is -1, so index -1 ends it; otherwise -1 leads to item 0.
        if (currentPlayingItemIndex == currentPlaylist.lastIndex) {
            onPlaylistEnded()
        } else {
            showNextVideoOverlayAndThenStartVideo()
        }
    }
    private fun showNextVideoOverlayAndThenStartVideo() {
        val text = "showNextVideoOverlayAndThenStartVideo"
        Timber.tag(LOG_TAG)
        Timber.d(text)

        val nextItemIndex = currentPlayingItemIndex + 1
        val nextItem = currentPlaylist.getOrNull(nextItemIndex)
        // Reached only if the index is past the end of the list; treated as the end of the
        // playlist.
        if (nextItem == null) {
            Timber.tag(LOG_TAG)
            Timber.w(null as Throwable?,"tried to show overlay for next video but there isn't one!")
            onPlaylistEnded()
            return
        }
        dismissNextVideoOverlay()
        // The overlay is hidden in finally, even on cancellation. A cancellation or other
        // exception leaves through the try, so the next item plays only when the overlay call
        // completes normally.
        nextVideoOverlayJob = launch(dispatchers.ui) {
            try {
                onAboutToShowNextVideoOverlay(nextItem = nextItem)
                playerUI.showNextVideoOverlay(nextItem = nextItem)
            } finally {
                playerUI.hideNextVideoOverlay()
            }
            onAboutToPlayNextVideo(item = nextItem)
            playItemAtPlaylistIndex(nextItemIndex)
        }
    }

    private fun dismissNextVideoOverlay() {
        nextVideoOverlayJob?.cancel()
        nextVideoOverlayJob = null
    }
    /**
     * @param index position of the item in [currentPlaylist].
     */
    override fun playItemAtPlaylistIndex(index: Int) {
        val text = "playItemAtPlaylistIndex $index"
        Timber.tag(LOG_TAG)
        Timber.d(text)
        // A full restart for the new item. The index is set first so that initializePlayer picks
        // it up. The old player and ads loader are torn down, so the item gets its own preroll.
        // Autoplay and a cleared resume point make it start from the beginning, or from its
        // startAtTimeMs. If the fragment is not resumed, onResume loads the item later.
        currentPlayingItemIndex = index
        dismissNextVideoOverlay()
        playerUI.togglePlaylistOverlay(isVisible = false)
        releasePlayer()
        releaseAdsLoader()
        shouldAutoPlay = true
        clearResumePosition()
        initializePlayer()
        // Notifies the UI even when initializePlayer returned early; an index out of range gives
        // null and skips the call.
        currentPlayingItem?.let {
            playerUI.onNewPlaylistItem(itemToPlay = it)
        }
    }

    override fun getCurrentPlaylistItem(): PlaylistItem? {
        return currentPlayingItem
    }

    override fun getCurrentPlaylistIndex(): Int {
        return currentPlayingItemIndex
    }

    /**
     * Ignored until a playlist is loaded. The new items go at the end of a copy, so existing
     * indexes and the current item do not change.
     */
    override fun appendItemsToPlaylist(newItems: List<PlaylistItem>) {
        val existingPlaylist = this.playlist ?: return
        this.playlist = existingPlaylist.copy(
            items = existingPlaylist.items + newItems
        )
    }

    /**
     * Override this to implement your own logic when your playlist is finished.
     *
     * The default implementation is to set [currentPlayingItemIndex] to -1 and fire an [VideoStateEvent.OnPlaylistEndedEvent]
     *
     */
    protected open fun onPlaylistEnded() {
        Timber.tag(LOG_TAG)
        Timber.d("onPlaylistEnded")
        currentPlayingItemIndex = -1
        postEvent(VideoStateEvent.OnPlaylistEndedEvent())
    }


    override fun loadMedia(newPlaylist: Playlist) {
        // An empty playlist is ignored and the previous one stays in place. Starting at index 0
        // drops the resume point of the previous playlist.
        if (newPlaylist.items.isEmpty()) return
        playlist = newPlaylist
        playItemAtPlaylistIndex(0)
        playerUI.setPlaylist(currentPlaylist)
    }

    private fun hasSameItems(playlist1: Playlist, playlist2: Playlist): Boolean {
        return playlist1.items.sameContentWith(playlist2.items)
    }

    /**
     * You can use the [Player] member of this class to correctly get state information and react to it.
     * Don't forget to call this method to enable closed captions through [enableCaptions].
     * */
    protected open fun updateButtonsAndCaptionsVisibilities() {
        Timber.tag(LOG_TAG)
        Timber.v("updateButtonsAndCaptionsVisibilities")
        // The button's visibility comes from the tracks; enableCaptions then reapplies the stored
        // preference, so each state or track change enforces it again.
        setupClosedCaptionsButtonVisibilities()
        enableCaptions(isCaptionsEnabled)
    }

    /**
     * Read from the shared CaptionPreferenceManager rather than kept per fragment.
     */
    override val isCaptionsEnabled: Boolean
        get() = CaptionPreferenceManager.userWantsCaption

    /**
     * The button is shown only when English captions exist, and is focused when the helper reports
     * captions on. With no player it is hidden and not focused.
     */
    private fun setupClosedCaptionsButtonVisibilities() {
        val currentlySelected = player?.let {
            trackSelectionHelper?.isCaptionsEnabled(it) ?: false
        } ?: false
        playerUI.toggleCaptionsButton(
            isVisible = shouldEnableCaptions(),
            isFocused = currentlySelected
        )
    }

    override fun enableCaptions(doEnable: Boolean) {
        // The preference is saved even without a player, so the next player picks it up; the
        // subtitle view takes its text size and style from the system caption settings.
        CaptionPreferenceManager.userWantsCaption = doEnable
        player?.let {
            val subtitleView = getPlayerView()?.subtitleView
            subtitleView?.setUserDefaultTextSize()
            subtitleView?.setUserDefaultStyle()

            trackSelectionHelper?.setClosedCaptionsState(it, enable = doEnable)
        }
    }

    /**
     * True when the helper finds an English caption track; with no player or no such track it is
     * false.
     */
    private fun shouldEnableCaptions(): Boolean {
        return player?.let {
            trackSelectionHelper?.getEnglishCaptions(it)
        } != null
    }

    /**
     * Scales the player volume (0.0 to 1.0) and truncates it; for example, 0.755 gives 75. With no
     * player it gives 0.
     */
    override val volumePercentage
        get() = ((player?.volume ?: 0f) * 100).toInt()

    /*
    Ad tag processing and player UI provided by subclasses
     */
    abstract suspend fun processAdTag(originalAdTag: String?): String?
    abstract val playerUI: PlayerUI
    /**
     * Called on every load, including reloads of the same item; the returned tag goes through
     * processAdTag before IMA uses it.
     */
    protected abstract suspend fun getUnprocessedPrerollTag(
        currentPlaylist: Playlist,
        itemToPlay: PlaylistItem
    ): String?

    private suspend fun buildMediaSource(playlistItem: PlaylistItem, prerollTag: String?): MediaSource? {
        val text = "buildMediaSource for ${playlistItem.title}"
        Timber.tag(LOG_TAG)
        Timber.d(text)
        return try {
            val contentMediaSource = mediaSourceFactory.createMediaSource(
                MediaItem.fromUri(Uri.parse(playlistItem.url ?: ""))
            )
            // A fragment detached while the preroll tag was fetched cannot show ads, so the loader
            // is released and nothing is loaded.
            if (context == null) {
                releaseAdsLoader()
                return null
            }
            wrapMediaSourceWithAds(requireContext(), contentMediaSource, prerollTag)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(LOG_TAG)
            Timber.e(e, "buildMediaSource exception")
            inErrorState = true
            playerUI.toggleErrorContainer(isVisible = true)
            null
        }
    }

    private suspend fun wrapMediaSourceWithAds(
        context: Context,
        mediaSource: MediaSource,
        prerollTag: String?
    ): MediaSource {
        val adTagUri = Uri.parse(prerollTag ?: "")
        // A loader serves one ad tag; when the tag changes, the old loader is released and a new
        // one is created below.
        if (adTagUri != loadedAdTagUri) {
            releaseAdsLoader()
            loadedAdTagUri = adTagUri
        }
        val text = "original adTag:\t$prerollTag"
        Timber.tag(LOG_TAG)
        Timber.d(text)

        // The subclass turns the raw preroll tag into the tag that is actually requested; this
        // call may suspend.
        val adTagString: String? = processAdTag(prerollTag)

        val text2 = "formatted adTag:\t$adTagString"
        Timber.tag(LOG_TAG)
        Timber.d(text2)

        if (adsLoader == null) adsLoader = createAdsLoader(context)
        val loader = adsLoader ?: return mediaSource
        // Attaches the current player to the loader before the AdsMediaSource is prepared;
        // releasePlayer detaches it again.
        loader.setPlayer(player)
        // Ad UI is drawn into the player view's overlay frame, which releaseAdsLoader clears.
        val adViewProvider = AdViewProvider {
            getPlayerView()?.overlayFrameLayout
        }
        // IMA requests the processed tag, and the raw preroll tag serves as the ads id for the
        // AdsMediaSource.
        val dataSpec = DataSpec(Uri.parse(adTagString ?: ""))
        return AdsMediaSource(
            mediaSource,
            dataSpec,
            prerollTag ?: "",
            mediaSourceFactory,
            loader,
            adViewProvider
        ).also {
            // Load events, including the ad load failures handled in onLoadError, are delivered
            // through mainHandler.
            it.addEventListener(mainHandler, this)
        }
    }

    /*
    Backup stuff
     */
    private fun clearResumePosition() {
        // Both sentinels together mean "start at the source's default position".
        resumeWindow = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
    }

    private fun backupPlayerResumePosition() {
        // Without a player the window becomes unset, so the next load does not seek. Content
        // position leaves out ads, and a negative value is clamped to 0.
        resumeWindow = player?.currentMediaItemIndex ?: C.INDEX_UNSET
        resumePosition = Math.max(0, player?.contentPosition ?: 0)
    }

    /**
     * Override this to react when the controls are shown or hidden.
     * E.g. If you want to update an interface.
     */
    protected open fun onControlsShown() {}

    protected open fun onControlsHidden() {}

    /**
     * Runs inside the overlay coroutine before the overlay appears; if the coroutine is cancelled,
     * the overlay and the next item are skipped.
     */
    protected open fun onAboutToShowNextVideoOverlay(nextItem: PlaylistItem) {}

    /**
     * Runs after the overlay has finished normally and just before the next item is loaded.
     */
    protected open fun onAboutToPlayNextVideo(item: PlaylistItem) {}
}
