/*
 * Hosts a full-screen video player for nowcast content and drives it from the events emitted by
 * NowcastViewModel. onCreate builds the banner, player, countdown and ad wrapper, then observes
 * viewModel.events through handleEvent before calling viewModel.initialize(). A Play event loads
 * the playlist straight into the player, while PlayWithDAI hands the request to NowcastAdsWrapper.
 * Between onStart and onStop the activity listens on the event bus and forwards content-video
 * starts to the view model. When a playlist ends, the countdown starts; when Chromecast streaming
 * begins, the activity closes.
 */
package com.torneren.android.feature_nowcast.ui

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.VisibleForTesting
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.chromecast.ChromecastEvent
import com.torneren.android.app.chromecast.ChromecastUtils
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.support.events.VideoStateEvent
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.VideoPlayerFragmentProvider
import com.torneren.android.app.videoplayer.VideoProgressTracker
import com.torneren.android.feature_nowcast.R
import com.torneren.android.feature_nowcast.databinding.ActivityExoNowcastBinding
import com.torneren.android.feature_nowcast.presentation.Event
import com.torneren.android.feature_nowcast.presentation.NowcastViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

internal class NowcastActivity : HTVActivity() {

    private val playerFragmentProvider: VideoPlayerFragmentProvider by inject()
    private val headerLoader: IHeaderLoader by inject()

    private val viewModel: NowcastViewModel by viewModel()

    override val shouldHaveCCPAButton: Boolean
        get() = false
    override val mobileAdhesionAdContainerId: Int? = null

    /**
     * These are all assigned in onCreate, so lifecycle callbacks and event handlers rely on
     * onCreate having run first.
     */
    lateinit private var playerAdapter: PlayerAdapter
    lateinit private var nowcastAdsWrapper: NowcastAdsWrapper
    lateinit private var countdownManager: NowcastCountdownManager
    lateinit private var binding: ActivityExoNowcastBinding
    lateinit private var vlBannerAnimationHelper: VLBannerAnimationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView adds content, so this call
        // comes before the binding is inflated.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ActivityExoNowcastBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBanner()
        // playerAdapter is assigned before createAndInitializeNowcastWrapper, because the wrapper
        // receives it as a constructor argument.
        playerAdapter = playerFragmentProvider.retrieveOrCreatePlayerFragment(supportFragmentManager, R.id.exo_fragment)
        countdownManager = NowcastCountdownManager(
            activity = this,
            countdownTextView = binding.countdownTv,
            headerLoader = headerLoader
        )
        createAndInitializeNowcastWrapper()
        // Observation is registered before viewModel.initialize(), and setupBanner has already
        // run, so the banner helper exists when a ToggleVeryLocalBanner event arrives.
        doOnChange(viewModel.events, ::handleEvent)
        viewModel.initialize()
    }

    private fun setupBanner() {
        val bannerContainer = binding.bannerContainer
        vlBannerAnimationHelper = VLBannerAnimationHelper(bannerContainer)
        binding.bannerView.setOnClickListener { viewModel.onVeryLocalBannerClicked() }
        binding.bannerClose.setOnClickListener { viewModel.onVeryLocalBannerDismissClicked() }
    }

    private fun createAndInitializeNowcastWrapper() {
        val adUiContainer = binding.adUiContainer
        nowcastAdsWrapper = NowcastAdsWrapper(this@NowcastActivity, playerAdapter, adUiContainer)
        nowcastAdsWrapper.initialize()
    }

    @VisibleForTesting
    internal fun handleEvent(event: Event) = when (event) {
        Event.FinishActivity -> finish(false)
        is Event.ToggleVeryLocalBanner -> toggleVLBanner(show = event.show)
        is Event.LaunchBrowser -> navigator.launchBrowser(this, event.url)
        is Event.Play -> startPlayback(event)
        is Event.PlayWithDAI -> startPlaybackWithGoogleDAI(event)
    }

    private fun toggleVLBanner(show: Boolean) {
        if (show) {
            vlBannerAnimationHelper.showBanner()
        } else {
            vlBannerAnimationHelper.hideBanner()
        }
    }

    /**
     * The event bus registration and the progress tracker are added here and removed in onStop,
     * which keeps them paired across repeated start and stop cycles.
     */
    override fun onStart() {
        super.onStart()
        registerToEventBus()
        playerAdapter.addVideoProgressTracker(videoProgressTracker)
    }

    /**
     * The countdown is stopped here, but nothing in this class restarts it on resume. Only another
     * OnPlaylistEndedEvent starts it again.
     */
    override fun onPause() {
        countdownManager.stop()
        super.onPause()
    }

    override fun onStop() {
        playerAdapter.removeVideoProgressTracker(videoProgressTracker)
        unregisterFromEventBus()
        super.onStop()
    }

    override fun onDestroy() {
        nowcastAdsWrapper.destroy()
        super.onDestroy()
    }

    override fun finish(showTransition: Boolean) {
        applyFlippityFloppityWorkaround()
        super.finish(showTransition)
    }

    /**
     * The immersive flags are applied again each time the window regains focus. This restores full
     * screen after dialogs or system bars have taken focus.
     */
    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    @Subscribe
    fun onPlayListEndedEvent(event: VideoStateEvent.OnPlaylistEndedEvent) {
        logEventReceived(event)
        countdownManager.start()
    }

    @Subscribe
    fun onStartedStreamingToChromecast(event: ChromecastEvent.OnStartedStreamingToChromecastEvent) {
        // Only a non-null, non-empty mediaUrl triggers the hand-off. The coroutine waits 1000 ms
        // after launching the Chromecast player before finishing, and it does this without
        // blocking the main thread.
        if (event.mediaUrl.isNullOrEmpty().not()) {
            ChromecastUtils.launchPlayerActivity(this)
            launch {
                delay(1000L)
                finish(false)
            }
        }
    }

    private fun startPlayback(playEvent: Event.Play) {
        val playlist = playEvent.playlist
        val playlistItem = playlist.items.firstOrNull()

        // Timber.tag sets the tag only for the next log call on this thread, which is the Timber.d
        // below.
        Timber.tag(LOG_TAG)
        Timber.d("Starting playback WITHOUT DAI. $playlist")
        // Comparing with == false enables analytics and recommendations only for an explicit false
        // value. For example, true turns both off.
        playerAdapter.trackFirebaseAnalytics = playEvent.isLiveOrUpcoming == false
        playerAdapter.enableCreamRecommendations = playEvent.isLiveOrUpcoming == false
        // When the playlist is empty, firstOrNull gives null, so chromecastUrl becomes null while
        // the empty playlist is still passed to loadMedia.
        playerAdapter.chromecastUrl = playlistItem?.url
        playerAdapter.loadMedia(playlist)
    }

    private fun startPlaybackWithGoogleDAI(playEvent: Event.PlayWithDAI) {
        val daiInputParams = playEvent.daiInputParams

        Timber.tag(LOG_TAG)
        Timber.d("Starting playback WITH DAI. $daiInputParams")
        playerAdapter.trackFirebaseAnalytics = playEvent.isLiveOrUpcoming == false
        playerAdapter.enableCreamRecommendations = playEvent.isLiveOrUpcoming == false
        // With DAI, the asset id becomes the Chromecast live URL and the item URL becomes the
        // regular one. Playback itself is started by the ads wrapper rather than by loadMedia.
        playerAdapter.chromecastLiveUrl = daiInputParams.daiAssetId
        playerAdapter.chromecastUrl = daiInputParams.playlistItem.url
        nowcastAdsWrapper.requestAndPlayAds(daiInputParams)
    }

    /**
     * This is initialized when the activity is constructed, so it already exists when onStart adds
     * it, even though it is declared lower in the class. Ad starts are ignored here, and only
     * content starts reach the view model.
     */
    private val videoProgressTracker = object : VideoProgressTracker {
        override fun onVideoStarted(isAd: Boolean, playlistItem: PlaylistItem?) {
            if (isAd.not()) {
                viewModel.onContentVideoStarted(playlistItem)
            }
        }
    }
}
