package com.torneren.android.feature_article_details.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.domain.ShareContent
import com.torneren.android.app.support.events.ClickedEnterFullscreenEvent
import com.torneren.android.app.support.events.ClickedExitFullscreenEvent
import com.torneren.android.app.support.events.ClickedFullscreenEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.VideoStateEvent
import com.torneren.android.app.utils.AdViewCache
import com.torneren.android.app.utils.NetworkUtils
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.WebViewCache
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.display.isScreenOn
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.VideoPlayerFragmentProvider
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.databinding.ActivityDetailArticleBinding
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import com.torneren.android.feature_article_details.domain.SetAutoplayVideos
import com.torneren.android.feature_article_details.domain.model.ContentDetails
import com.torneren.android.feature_article_details.domain.model.VideoHeader
import com.torneren.android.feature_article_details.presentation.ArticleDetailViewModel
import com.torneren.android.feature_article_details.presentation.Event
import com.torneren.android.feature_article_details.presentation.ViewState
import com.torneren.android.feature_article_details.ui.nativo.NativoInfiniteScrollHelper
import com.torneren.android.feature_article_details.ui.viewholders.header.HeaderViewHolder
import com.torneren.android.feature_article_details.ui.views.AutoPlayModalDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * Delay in milliseconds, 400L, before the auto-play job is triggered.
 */
private const val TRIGGER_AUTO_PLAY_JOB_DELAY_VALUE = 400L
/**
 * Bundle key under which the list layout state is saved.
 */
private const val BUNDLE_RECYCLER_LAYOUT = "BUNDLE_RECYCLER_LAYOUT"

class ArticleDetailActivity : HTVActivity() {

    companion object {
        private const val PLAYER_FULLSCREEN_VISIBILITY = 5894
        private const val VIDEO_FRAG = "videoFragment"

        fun createIntent(context: Context, articleCoid: Int, fromMap: Boolean = false): Intent = Intent(
            context,
            ArticleDetailActivity::class.java
        ).apply {
            putExtra("itemId", articleCoid)
            putExtra("startedFromMap", fromMap)
        }
    }

    private val viewModel: ArticleDetailViewModel by viewModel()
    private val articleDetailSettings: ArticleDetailSettings by inject()
    private val setAutoplayVideos: SetAutoplayVideos by inject()
    private val videoPlayerFragmentProvider: VideoPlayerFragmentProvider by inject()
    private val shareContent: ShareContent by inject()
    private val brazeAnalytics: BrazeAnalytics by inject()
    private val analytics: IAnalyticsService by inject()

    private lateinit var binding: ActivityDetailArticleBinding
    private lateinit var videoPlayerAdapter: PlayerAdapter

    override val pgType = "article"

    override val mobileAdhesionAdContainerId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        videoPlayerAdapter = videoPlayerFragmentProvider.retrieveOrCreatePlayerFragment(
            supportFragmentManager,
            R.id.videoHover
        )

        val coid = intent.getIntExtra("itemId", 0)
        val startedFromMap = intent.getBooleanExtra("startedFromMap", false)
        viewModel.initialize(coid, startedFromMap)

        // In landscape only the video player is set up: no list, no click listeners, no view model
        // observers. Both fullscreen playback and rotation land here, and a coid of 0 means the
        // "itemId" extra was missing.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && coid > 0) {
            FirebaseCrashlytics.getInstance().setCustomKey("lastOpenedArticle", coid)

            onCreateForPortrait()
        }
    }

    var restoredRecyclerViewState : Parcelable? = null

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Kept in a field so onSaveInstanceState can pass it on when there is no list to read a
        // fresh state from.
        restoredRecyclerViewState = savedInstanceState.getParcelable(BUNDLE_RECYCLER_LAYOUT)
        binding.articleRecyclerView?.layoutManager?.onRestoreInstanceState(restoredRecyclerViewState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In landscape, back leaves fullscreen by locking to portrait and does not close the
        // screen.
        when (orientation) {
            // Fullscreen mode
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> lockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

            // Portrait mode, real back press
            else -> super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val recyclerView = binding.articleRecyclerView
        // In landscape the list view may not exist, so the state restored from portrait is carried
        // through unchanged. Without this, going portrait, then landscape, then portrait would
        // lose the scroll position.
        val mListState = if (recyclerView == null) {
            restoredRecyclerViewState
        } else {
            recyclerView.layoutManager?.onSaveInstanceState()
        }
        outState.putParcelable(BUNDLE_RECYCLER_LAYOUT, mListState)
    }

    private fun onCreateForPortrait() {
        setupClickListeners()
        setupRecyclerView()

        // A non-empty list in the view model means the activity was recreated, for example by a
        // rotation. The contents are added back without a reload, and the hover goes back to the
        // last clicked video.
        if (viewModel.contentsBeingDisplayed.isNotEmpty()) {
            restoreContentAndStateForPortrait()
        }

        observeViewModel()

        userViewedAStoryEvent()
    }

    private fun setupClickListeners() {
        binding.appbar?.apply {
            setBackArrowClickListener { finish() }

            setShareIconClickListener { viewModel.onClickedAppbarShareButton() }
        }

        binding.articleDetailErrorTimeoutView?.setOnClickListener { viewModel.onErrorClicked() }
        binding.articleDetailErrorView?.setOnClickListener { viewModel.onErrorClicked() }
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.articleRecyclerView ?: return
        val context = this@ArticleDetailActivity

        nativoHelper = NativoInfiniteScrollHelper(context, app.appConfig?.nativo_android_baseurl)
        val adapter = ArticleAdapter(this, nativoHelper!!, this.adCache, this.webviewCache, this::onItemDisplayed)
        // hold back the recyclerview state restoration while the adapter is empty
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        this.adapter = adapter

        // must be called before managers and helpers that use the recycler view
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        val orientation = resources?.configuration?.orientation
        val videoHoverHeight = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Hover height equals screen width divided by the ratio; a width of 1080 and a ratio
            // of 1.777 gives 607.
            val aspectRatio = resources?.getFraction(R.fraction.video_hover_aspect_ratio, 1, 1)
            (getDisplayDimensions().width / aspectRatio!!).toInt()
        } else {
            // Outside portrait the hover fills the full display height.
            getDisplayDimensions().height
        }
        val videoHover = binding.videoHover as View
        scrollManager =
            ScrollManager(recyclerView, videoHover, videoHoverHeight, adapter, videoPlayerAdapter, ::resetVideoInfo)
    }

    private fun restoreContentAndStateForPortrait() {
        adapter?.addAll(viewModel.contentsBeingDisplayed)

        // put the video hover back on the previously clicked video
        scrollManager?.clickedVideoAdapterIndex = videoFragment.clickedVideoPosition
        scrollManager?.calculateNewVideoHoverPositionAndUpdate()
    }

    private fun observeViewModel() = with(viewModel) {
        doOnChange(appbarTitle) { binding.appbar?.setAppbarTitle(it) }
        doOnChange(viewState, ::onViewStateChanged)
        doOnChange(events, ::onEventReceived)
    }

    private fun onViewStateChanged(viewState: ViewState) {
        when (viewState) {
            is ViewState.ShowLoading -> showLoading()
            is ViewState.ShowContent -> showList()
            is ViewState.ShowError -> showError(viewState.isTimeout)
        }
    }

    private fun onEventReceived(event: Event) {
        when (event) {
            is Event.DisplayMoreContent -> {
                displayNewContents(event.contentDetails)
            }
            is Event.Share -> {
                // we could send a callback instead of passing the activity, for the sake of better
                // encapsulation and not passing the Activity reference to a foreign class
                shareContent.execute(this, event.item, "detail")
            }

            is Event.ShowAutoplayModal -> showAutoplayPopup()
        }
    }

    private fun showAutoplayPopup() {
        AutoPlayModalDialog(this).apply {
            setButtonOkClickListener {
                answerAutoplayModal(true)
                dismiss()
            }
            setButtonNoClickListener {
                answerAutoplayModal(false)
                dismiss()
            }
            show()
        }
    }

    private fun displayNewContents(contentDetails: ContentDetails) {
        // this is the moment when a new article actually appears on the list, so we link
        // it to Braze right here
        brazeAnalytics.storyViewedCategories(contentDetails.header.meta, contentDetails.header.coid)
        adapter?.addAll(contentDetails.getAllContents())
    }

    override fun onStart() {
        super.onStart()
        // we need a local variable in this activity so we don't need to request the value to the data layer everytime (as we would do,
        // for example, if this value was kept in the ViewModel)
        isAutoplayEnabled = articleDetailSettings.isAutoplayVideoEnabled

        registerToEventBus(this)
        adapter?.onActivityStart()

        // notify the view model about the first visible content right after the activity is back
        scrollManager?.getHeaderFromFirstVisibleContent()?.let { viewModel.updateFirstVisibleContent(it) }
    }

    override fun onResume() {
        super.onResume()
        when (orientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                // The same system UI flags are applied on every resume in landscape, because
                // returning from the background restores the system bars.
                findViewById<View>(android.R.id.content).systemUiVisibility = PLAYER_FULLSCREEN_VISIBILITY

                // The CCPA view must NOT be visible in fullscreen mode
                toggleCCPAVisibility(false)
            }
            else -> {
                // The CCPA view must be visible in portrait mode
                toggleCCPAVisibility(true)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        // The subscription is removed before the view model stops and the caches are cleared, so
        // no bus event reaches views whose caches are already empty. The caches are cleared on
        // every stop and filled again when the list rebinds.
        unregisterFromEventBus(this)
        viewModel.onStop()
        adCache.clear()
        webviewCache.clear()

        super.onStop()
    }

    override fun finish() {
        // Send return map event if needed
        if (viewModel.startedFromMapUnit) {
            sendReturnedFromArticleEvent()
        }
        super.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    // region UI code

    private fun getVideoFragmentInstance(): VideoFragment {
        val fragmentManager = supportFragmentManager
        // The fragment is found by tag so the instance survives recreation and keeps the clicked
        // video state across rotations. commitAllowingStateLoss lets the lazy first access happen
        // after state has been saved.
        return (fragmentManager.findFragmentByTag(VIDEO_FRAG) as? VideoFragment)
            ?: VideoFragment().also { fragmentManager.beginTransaction().add(it, VIDEO_FRAG).commitAllowingStateLoss() }
    }

    // landscape is mapped to 0, any other configuration orientation is returned as is
    private fun retrieveOrientation(): Int {
        val orientation = resources.configuration.orientation
        return if (Configuration.ORIENTATION_LANDSCAPE == orientation) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else orientation
    }

    private fun userViewedAStoryEvent() {
        // The flag is stored in settings, so the Braze event is sent once per installation, not
        // once per screen.
        if (!articleDetailSettings.userViewedAStory) {
            articleDetailSettings.userViewedAStory = true
            brazeAnalytics.viewedAStory()
        }
    }

    private fun showList() {
        binding.toggleViewsVisibility(showContent = true)
    }

    private fun showError(isTimeout: Boolean) {
        binding.toggleViewsVisibility(showError = !isTimeout, showErrorTimeout = isTimeout)
    }

    private fun showLoading() {
        binding.toggleViewsVisibility(showLoading = true)
    }

    private fun ActivityDetailArticleBinding.toggleViewsVisibility(
        showLoading: Boolean = false,
        showError: Boolean = false,
        showErrorTimeout: Boolean = false,
        showContent: Boolean = false
    ) {
        articleDetailLoadingView?.setVisible(showLoading)
        articleDetailErrorView?.setVisible(showError)
        articleDetailErrorTimeoutView?.setVisible(showErrorTimeout)
        articleRecyclerView?.setVisible(showContent)
        // The hover shows only with the list, so a player is never shown over the loading or error
        // views.
        videoHover.setVisible(showContent)
    }

    // endregion

    // region Scrolling things

    // region ArticleAdapter item displayed callback

    private fun onItemDisplayed(position: Int, viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is HeaderViewHolder<*> -> {
                viewHolder.currentItem.meta?.let { sendScrollAnalytics(position, it) }

                // notify viewModel that this header is being displayed
                viewModel.headerIsBeingDisplayed(viewHolder.currentItem)
            }
        }
    }
    // endregion

    // region Firebase Analytics

    private fun sendScrollAnalytics(position: Int, contentMeta: Meta) {
        // Only positions beyond the highest one seen so far count, so scrolling back up never
        // sends the event twice. Position 0 is the first article and is not an endless scroll. For
        // example, reaching positions 0, 3 and 7 gives scrollCounter values of 0, 1 and 2.
        if (position > highestDisplayed) {
            highestDisplayed = position
            if (position > 0) {
                scrollCounter++
                firebaseAnalyticsManager.sendEvent(
                    FirebaseEvent.UserScrolledToNewArticleViaEndlessScroll(
                        scrollCounter
                    )
                )

                analyticsService.sendEvent(contentMeta, AnalyticsInfo("endless", "article", null, scrollCounter.toLong()))
            }
        }
    }

    // endregion

    // region Regular Analytics

    private fun sendReturnedFromArticleEvent() {
        analytics.sendMapEvent(meta, AnalyticsInfo("vicini", "return_map", "", 0L), dataType, viewModel.firstContentCoid.toString())
    }

    // endregion

    // region Event bus subscriptions

    @Subscribe
    fun onPlaylistEndedEvent(event: VideoStateEvent.OnPlaylistEndedEvent) {
        logEventReceived(this, event)
        // Copied to a local value so the smart cast holds. Without a ScrollManager, in landscape,
        // only the video state is reset.
        val scrollManager = scrollManager
        if (scrollManager != null) {
            scrollManager.resetHover()
        } else {
            resetVideoInfo()
        }
        lockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    @Subscribe
    fun onClickedFullscreenEvent(event: ClickedFullscreenEvent) {
        logEventReceived(this, event)
        when (event) {
            is ClickedEnterFullscreenEvent -> lockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            is ClickedExitFullscreenEvent -> lockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    @Subscribe
    fun onFirstVisibleContentChanged(event: OnFirstVisibleContentChangedEvent) {
        logEventReceived(this, event)
        viewModel.updateFirstVisibleContent(event.header)
    }

    /**
     * Gets called whenever a header reaches the top of the recyclerView UI
     */
    @Subscribe
    fun onHeaderReachedTheTop(event: OnHeaderReachedTheTopEvent) {
        logEventReceived(this, event)
        val header = event.header
        // usual Analytics call
        meta = header.meta ?: Meta()
        analyticsService.sendScreenView(meta, header.type?.name, header.coid.toString())

        // triggering of the autoplay of videos, only if autoplay is enabled in options
        if (isAutoplayEnabled) {
            // Autoplay needs Wi-Fi as well as the setting.
            if (header is VideoHeader && NetworkUtils.isConnectedOnWifi(this)) {
                triggerAutoClick(event.position, header)
            }
        }
    }

    // endregion

    private var triggerAutoplayJob: Job? = null
    /**
     * Each header reaching the top cancels the pending job, so after a fast scroll only the last
     * video header can start playing.
     */
    private fun triggerAutoClick(clickedVideoPosition: Int, videoHeader: VideoHeader) {
        // only the most recent call to this method is considered
        triggerAutoplayJob?.cancel()
        // The job runs on onStopScope, so it is dropped when the activity stops and cannot start a
        // video in the background.
        triggerAutoplayJob = onStopScope.launch(Dispatchers.Main) {
            // apply a little grace period before autoplaying, to avoid unnecessary autoplay when the user is
            // just fast scrolling
            delay(TRIGGER_AUTO_PLAY_JOB_DELAY_VALUE)

            // Checked again after the delay because the header may have scrolled away during the
            // wait.
            if (this@ArticleDetailActivity.adapter?.positionIsVisible(clickedVideoPosition) == true) {
                Timber.tag(LOG_TAG)
                Timber.d("Video is still showing in the list. Playing now.")
                onVideoHeaderClick(clickedVideoPosition, videoHeader)
            } else {
                Timber.tag(LOG_TAG)
                Timber.w("Video is not showing in the list anymore. Cancelling play.")
            }
        }
    }

    /**
     * Starts playing the given video header, unless it is already the clicked video
     */
    fun onVideoHeaderClick(clickedVideoPosition: Int, videoHeader: VideoHeader) {
        val content = videoHeader.videoContent

        if (!NetworkUtils.isConnected(this)) {
            showHtvToast(torneren.android.feature_common.R.string.no_connection_error)
        } else if (content.coid != videoFragment.clickedVideoCoid) {
            // registers to the VideoFragment which video was clicked and in which position the
            // video was clicked. This is important for the video hover and for restoring
            // the video after a screen rotation
            hasSimulatedClickOnRotation = false
            // The previous player is released before the new position and coid are stored, so the
            // hover never shows the old video at the new index.
            videoPlayerAdapter.releasePlayer()
            videoFragment.clickedVideoPosition = clickedVideoPosition
            videoFragment.clickedVideoCoid = content.coid

            internalVideoClick(content, false)
        }
    }

    private fun internalVideoClick(content: DetailContent, resultOfRotation: Boolean) {

        scrollManager?.clickedVideoAdapterIndex = videoFragment.clickedVideoPosition
        scrollManager?.calculateNewVideoHoverPositionAndUpdate()

        // After a rotation the player fragment is kept and still holds the content, so only the
        // hover position is refreshed and nothing is loaded again.
        if (!resultOfRotation) {
            videoPlayerAdapter.loadContent(content)
        }
    }

    fun onVideoHeaderDisplayed(header: VideoHeader) {
        // we just came back from a screen rotation caused by a fullscreen/normal screen
        // click. We need to set the internal variables so we can simulate a click on the video
        val content = header.videoContent
        // A stored coid that matches this header means the activity was recreated while this video
        // was playing, and playback must be restored instead of started fresh.
        var rotation = videoFragment.clickedVideoCoid == content.coid
        // With the screen off the selection is cleared, so the video does not resume when the user
        // returns.
        if (!isScreenOn()) {
            // The screen is off, so the video must not be resumed: reset the clicked video
            // so the video will start again only on a new click in the detail screen
            videoFragment.clickedVideoCoid = 0
            rotation = false
        }

        if (rotation) {
            simulateClickAfterScreenRotation(content)
        }
    }

    // region internal variables

    /**
     * Highest list position displayed so far
     */
    private var highestDisplayed = -1

    /**
     * Number of new articles reached via endless scroll
     */
    private var scrollCounter = 0

    // endregion

    // endregion

    // region Video Playing things

    private fun simulateClickAfterScreenRotation(content: DetailContent) {
        // Guards against more than one simulated click per rotation, since the header can bind
        // several times. The flag is reset by the next real video click.
        if (hasSimulatedClickOnRotation) {
            return
        }

        hasSimulatedClickOnRotation = true

        internalVideoClick(content, true)
    }

    /**
     * A position of -1 and a coid of 0 mean that no video is selected, which is the same as the
     * state of a new VideoFragment.
     */
    internal fun resetVideoInfo() {
        videoFragment.clickedVideoPosition = -1
        videoFragment.clickedVideoCoid = 0
        videoPlayerAdapter.releasePlayer()
    }

    private fun answerAutoplayModal(enableAutoplay: Boolean) {
        this.isAutoplayEnabled = enableAutoplay
        setAutoplayVideos.execute(enableAutoplay)

        binding.articleRecyclerView?.let {
            // not only the local value of the autoplay must be changed, but we
            // also want to re-consider force playing a possible header which is
            // already visible on the first open. Just for that we trigger a scroll in
            // the manager
            scrollManager?.lastHeaderDisplayed = -1
            scrollManager?.onScrolled(it, 0, 0)
        }
    }

    //endregion

    //region Basic variables

    private var isAutoplayEnabled = false
    private var hasSimulatedClickOnRotation: Boolean = false

    private var adapter: ArticleAdapter? = null
    private var nativoHelper: NativoInfiniteScrollHelper? = null
    private var scrollManager: ScrollManager? = null
    /**
     * Read once per instance, so it reflects the configuration at creation; after a rotation the
     * activity is recreated and the value is read again. Landscape maps to
     * SCREEN_ORIENTATION_LANDSCAPE so it can be compared with the values passed to
     * lockScreenOrientation.
     */
    private val orientation by lazy { retrieveOrientation() }
    private val adCache: ViewCache<Int> by lazy { AdViewCache() }
    private val webviewCache: ViewCache<Int> by lazy { WebViewCache() }
    private val videoFragment: VideoFragment by lazy { getVideoFragmentInstance() }

    //endregion
}
