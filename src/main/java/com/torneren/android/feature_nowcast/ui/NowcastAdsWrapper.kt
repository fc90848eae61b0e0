/*
 * Connects the IMA SDK's dynamic ad insertion for live streams to the app's PlayerAdapter.
 * initialize wraps the adapter in a VideoStreamPlayer bridge, builds the display container and
 * AdsLoader, and registers listeners. requestAndPlayAds stores the input params and requests a
 * live stream. Once the SDK delivers a StreamManager, the stream URL comes back through loadUrl
 * and is played as a one-item playlist. Text events from ExoPlayer fan out to every callback the
 * SDK registered, and any ad error falls back to the plain content URL. initialize must run before
 * requestAndPlayAds or destroy, since both use the lateinit adsLoader.
 */
package com.torneren.android.feature_nowcast.ui

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.ViewGroup
import android.webkit.WebView
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.support.events.VideoStateEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG as APP_LOG_TAG
import com.torneren.android.app.videoplayer.ExoPlayerPlayerCallback
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.Playlist
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Serves as the listener for all three IMA callback kinds: loader errors and loaded managers come
 * from adsLoader, while ad events and stream errors come from the StreamManager.
 */
class NowcastAdsWrapper(
    private val context: Context,
    private val playerAdapter: PlayerAdapter,
    private val adUiContainer: ViewGroup
) :
    AdEvent.AdEventListener, AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener {

    /**
     * Creates the IMA SDK objects (settings, ads loader, stream requests).
     */
    private val sdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()

    /**
     * Used to load and manage ad streams
     */
    private lateinit var adsLoader: AdsLoader

    /**
     * A [StreamManager] instance returned by the [AdsLoader] (manages the event live cycle of a stream)
     */
    private var loadedStreamManager: StreamManager? = null

    /**
     * Events from the player are passed on to the ima sdk via this callbacks
     */
    private val playerCallbacks: MutableList<VideoStreamPlayer.VideoStreamPlayerCallback> = mutableListOf()

    /**
     * Assigned in createAdsLoader; it ties adUiContainer, where the SDK draws its ad UI, to the
     * player bridge, and the AdsLoader is created with it.
     */
    private lateinit var displayContainer: StreamDisplayContainer
    /**
     * Starts false and becomes true when an ad video ends; none of the code shown resets it.
     */
    private var prerollEnded: Boolean = false

    /**
     * Input for the stream request and the content to play; set in [requestAndPlayAds].
     */
    private var daiInputParams: DaiInputParams? = null

    /**
     * createAdsLoader must come first, because the listener calls below read the lateinit
     * adsLoader it assigns.
     */
    fun initialize() {
        createAdsLoader()
        adsLoader.addAdErrorListener(this)
        adsLoader.addAdsLoadedListener(this)
        registerToEventBus()
    }

    /**
     * Also removes the listeners from a loaded StreamManager and destroys it.
     */
    fun destroy() {
        // Needs initialize to have run, because reading the lateinit adsLoader before it is
        // assigned throws UninitializedPropertyAccessException.
        unregisterFromEventBus()
        adsLoader.removeAdErrorListener(this)
        adsLoader.removeAdsLoadedListener(this)
        // Listeners are detached before destroy so no further callbacks reach this wrapper, and
        // the field is cleared so a later destroy skips the manager.
        loadedStreamManager?.removeAdErrorListener(this)
        loadedStreamManager?.removeAdEventListener(this)
        loadedStreamManager?.destroy()
        loadedStreamManager = null
    }

    /**
     * Order matters here: the player bridge is needed for the display container, and the container
     * is needed for the loader.
     */
    private fun createAdsLoader() {
        // enable WebView debugging in debuggable builds only
        WebView.setWebContentsDebuggingEnabled(
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        // During the SDK setup we will assign this player to the `AdsLoader` object
        // so the SDK can communicate directly with our app.
        val player = createVideoStreamPlayer()

        displayContainer = ImaSdkFactory.createStreamDisplayContainer(adUiContainer, player)

        // hook into the player callback!
        playerAdapter.exoplayerCallback = object : ExoPlayerPlayerCallback {
            // Each received text goes to every callback the SDK added through addCallback; with
            // none registered, nothing happens.
            override fun onUserTextReceived(userText: String) =
                playerCallbacks.forEach { playerCallback -> playerCallback.onUserTextReceived(userText) }
        }

        // setup
        val imaSdkSettings =
            sdkFactory.createImaSdkSettings()

        adsLoader = sdkFactory.createAdsLoader(context, imaSdkSettings, displayContainer)
    }

    /**
     * EventBus only delivers this while the wrapper is registered, that is between initialize and
     * destroy.
     */
    @Subscribe
    fun onVideoEndedEvent(event: VideoStateEvent.OnVideoEndedEvent) {
        logEventReceived(event)
        if (event.isAd) {
            prerollEnded = true
        }
    }

    /**
     * The params must be stored before buildStreamRequest runs, because it reads the field;
     * loadMedia and onAdError read it again later.
     */
    fun requestAndPlayAds(daiInputParams: DaiInputParams) {
        this.daiInputParams = daiInputParams
        val request: StreamRequest = buildStreamRequest()
        sdkFactory.createAdsRenderingSettings()

        adsLoader.requestStream(request)
    }

    /**
     * Copies the stored playlist item with only its URL replaced, so a stream URL from the SDK
     * plays with the item's other fields and the same prerollTag; without stored params it only
     * logs a warning.
     */
    private fun loadMedia(url: String) {
        if (daiInputParams == null) {
            Timber.tag(LOG_TAG)
            Timber.w("Tried to load media but daiInputParams is null!")
            return
        }

        val playlistItem = daiInputParams!!.playlistItem.copy(url = url)

        val daiContent = Playlist(listOf(playlistItem), daiInputParams!!.prerollTag)
        playerAdapter.loadMedia(daiContent)
    }

    private fun buildStreamRequest(): StreamRequest {
        val assetId = daiInputParams?.daiAssetId ?: ""
        val afterAdTagParameters = daiInputParams?.adTagParams

        // Requests a live stream for the asset id and passes no API key.
        val streamRequest: StreamRequest =
            sdkFactory.createLiveStreamRequest(assetId, null)

        //set the custom ad tag parameters
        if(afterAdTagParameters != null) {
            // Adds the custom ad tag parameters from the input to the request.
            streamRequest.setAdTagParameters(afterAdTagParameters)
        } else {
            Timber.tag(streamRequest.LOG_TAG)
            Timber.w("buildStreamRequest unexpected empty adTagParameters")
        }
        return streamRequest
    }

    // "Implementation" of a dai player. It connects the IMA SDK with the [PlayerAdapter]
    // and forwards the interaction happening between them.
    private fun createVideoStreamPlayer() =
        object : VideoStreamPlayer {
            override fun seek(targetPosition: Long) {
                Timber.tag(APP_LOG_TAG)
                Timber.d("seek $targetPosition")
            }

            // The SDK reads the volume from the adapter's volumePercentage.
            override fun getVolume(): Int = playerAdapter.volumePercentage

            override fun loadUrl(url: String, subtitles: List<HashMap<String, String>>) {
                Timber.tag(APP_LOG_TAG)
                Timber.d("google dai url : $url")
                loadMedia(url)
            }

            // The SDK registers callbacks here, and createAdsLoader's ExoPlayer hook forwards text
            // events to them.
            override fun addCallback(videoStreamPlayerCallback: VideoStreamPlayer.VideoStreamPlayerCallback) {
                playerCallbacks.add(videoStreamPlayerCallback)
            }

            override fun removeCallback(videoStreamPlayerCallback: VideoStreamPlayer.VideoStreamPlayerCallback) {
                playerCallbacks.remove(videoStreamPlayerCallback)
            }

            // Player controls are hidden while an ad break plays; onAdBreakEnded shows them again.
            override fun onAdBreakStarted() {
                // hide controls
                playerAdapter.showControls(false)
                Timber.tag(APP_LOG_TAG)
                Timber.d("Ad Break Started")
            }

            override fun onAdBreakEnded() {
                // show controls
                playerAdapter.showControls(true)
                Timber.tag(APP_LOG_TAG)
                Timber.d("Ad Break Ended")
            }

            // The SDK polls this to track playback, using the position within the current period
            // and the total duration.
            override fun getContentProgress(): VideoProgressUpdate =
                VideoProgressUpdate(
                    playerAdapter.currentPositionInPeriod,
                    playerAdapter.duration
                )

            override fun resume() {
                Timber.tag(APP_LOG_TAG)
                Timber.d("resume")
                playerAdapter.resume()
            }

            override fun pause() {
                Timber.tag(APP_LOG_TAG)
                Timber.d("pause")
                playerAdapter.pause()
            }

            override fun onAdPeriodStarted() {
                Timber.tag(APP_LOG_TAG)
                Timber.d("onAdPeriodStarted")
            }

            override fun onAdPeriodEnded() {
                Timber.tag(APP_LOG_TAG)
                Timber.d("onAdPeriodEnded")
            }
        }

    /**
     * Falls back to the unmodified content URL, so playback continues without ads; controls are
     * shown in case an ad break had hidden them, even when there are no params to load.
     */
    override fun onAdError(event: AdErrorEvent) {
        val errorCode = event.error.errorCode
        val errorMessage: String = event.error.message
        Timber.tag(LOG_TAG)
        Timber.w("Error ($errorCode): $errorMessage")

        // fall back to the main content
        daiInputParams?.playlistItem?.url?.let {
            loadMedia(it)
        }
        playerAdapter.showControls(true)
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            // Progress events fire repeatedly while an ad plays, so only the other event types are
            // logged.
            AdEvent.AdEventType.AD_PROGRESS -> {}
            else -> {
                Timber.tag(APP_LOG_TAG)
                Timber.d("Event: ${event.type}")
            }
        }
    }

    /**
     * The manager is kept so destroy can detach and destroy it; init lets the SDK start the
     * stream, which reaches the player through loadUrl.
     */
    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        // if stream is loaded, the StreamManager can be obtained
        loadedStreamManager = event.streamManager

        event.streamManager?.addAdErrorListener(this)
        event.streamManager?.addAdEventListener(this)

        // init the stream
        event.streamManager?.init()
    }
}
