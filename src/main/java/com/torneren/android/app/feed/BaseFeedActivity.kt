/*
 * Base for feed screens: subclasses supply the layout, the views and the feed type, and this class
 * wires them to a FeedViewModel and a UtilityMapViewModel. onCreate runs a fixed order of steps:
 * content and appbar, view model, views and adapter, observers, then activityInitialized with the
 * location getter and initial meta. The view model then drives the screen through observed streams
 * that control visibility, dialogs, toasts, list data and meta. Results from permission and
 * location-settings requests return through callbacks and onActivityResult into the view model.
 */
package com.torneren.android.app.feed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnefen.android.hub.waitUntilIsFalse
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG as HUB_LOG_TAG
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.MobileAdhesionAdListener
import com.torneren.android.app.drawer.MainDrawerActivity
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewModel
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState
import com.torneren.android.app.utils.AdViewCache
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.location.AddressResolverImpl
import com.torneren.android.app.utils.location.FeedActivityLocationGetter
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.app.utils.location.LocationPermissionRequester
import com.torneren.android.app.utils.location.ZipGetter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

private const val NEWS_TEAM_FEED_TYPE = "news-team"

private const val WEATHER_FEED_TYPE = "weather"

/**
 * Shared by startResolutionForResult in observerViewStateChanges and the matching branch of
 * onActivityResult, so both must change together.
 */
private const val SOLVE_LOCATION_SETTINGS_CODE = 8

abstract class BaseFeedActivity : MainDrawerActivity(), LocationPermissionRequester, MobileAdhesionAdListener, ChangeLocationButtonClickListener {
    protected lateinit var feedViewModel: FeedViewModel

    private val adViewCache: ViewCache<Int> = AdViewCache()
    /**
     * Built lazily so the activity context is ready, and the location getter below reuses this
     * same ZipGetter.
     */
    private val zipGetter: ZipGetter by lazy {
        ZipGetter(this, AddressResolverImpl(this))
    }
    private val locationGetter: LocationGetter by lazy {
        FeedActivityLocationGetter(
            this,
            zipGetter,
            this
        )
    }
    private val utilityMapViewModel: UtilityMapViewModel by viewModel()

    private var customLayoutManager: CustomLayoutManager? = null

    open val screenTitle: String? = null
    open val swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Holds the callback for one pending permission request. askForLocationPermission sets it, and
     * onLocationPermissionRequestFinished invokes it and then clears it.
     */
    private var onLocationPermissionResultCallback: ((Boolean) -> Unit)? = null

    /**
     * The arguments are positional: feedViewModel fills the current-location listener slot and
     * this activity fills the change-location slot, so those buttons reach the view model and
     * onChangeLocationClick.
     */
    private val feedAdapter: FeedListAdapter by lazy {
        val navigator = this.navigator
        return@lazy FeedListAdapter(
            this,
            adViewCache,
            utilityMapViewModel,
            feedViewModel,
            this,
            navigator
        )
    }

    /**
     * Created only when first touched. renderView shows it for a message id and dismisses it
     * otherwise.
     */
    private val progressDialog by lazy {
        ProgressDialog(this).apply {
            isIndeterminate = true
        }
    }

    protected abstract val feedType: String?

    override val mobileAdhesionBannerLayoutRes: Int
        get() = R.layout.frag_mobile_adhesion_ad_feed_and_detail

    abstract val recyclerView: RecyclerView

    protected abstract fun setContentView()

    abstract val errorView: View
    abstract val errorTimeoutView: View
    abstract val loadingSpinnerView: View

    open val enableAppbarAlerts = true
    open val enableAppbarWeather = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView()
        setupAppbar(
            enableAppbarAlerts,
            enableAppbarWeather,
            screenTitle,
            shouldAppbarDropdownStartCollapsed()
        )

        dataType = "FEED"

        // For feed screens, we also track the specific feed type
        FirebaseCrashlytics.getInstance().setCustomKey("lastOpenedFeed", feedType.orEmpty())

        // Created here rather than in a property initializer because feedAdapter's lazy block
        // reads feedViewModel; touching the adapter before this line would throw on the
        // uninitialized lateinit.
        feedViewModel = ViewModelProvider(this, FeedViewModelFactory(feedType)).get(FeedViewModel::class.java)

        setupViews()

        setupMobileAdhesionAd("1")

        observerViewStateChanges()
        feedViewModel.activityInitialized(locationGetter, provideInitialMeta())
    }

    override fun onMobileAdhesionAdFinishedLoading(success: Boolean, adContainer: ViewGroup, adView: View?) {
        val paddingOffset = resources.getDimensionPixelSize(torneren.android.feature_common.R.dimen.feed_unit_top_ad_padding)
        if (adView is AdManagerAdView) {
            // A successful ad that is not BANNER-sized gets feed_unit_top_ad_padding as its top
            // padding, and a BANNER ad or a failed load gets 0. Ad views of any other type leave
            // the padding unchanged.
            val isSpacingAd = adView.adSize == AdSize.BANNER
            val spacingValue = if (success && !isSpacingAd) paddingOffset else 0
            adContainer.setPadding(
                adContainer.paddingLeft,
                spacingValue,
                adContainer.paddingRight,
                adContainer.paddingBottom
            )
        }
    }

    /**
     * Returns null by default. A subclass can return meta here, and it is passed to
     * activityInitialized during creation.
     */
    protected open fun provideInitialMeta(): Meta? {
        return null
    }

    private fun shouldAppbarDropdownStartCollapsed(): Boolean {
        // True only for the news-team and weather feeds. A null or any other feedType gives false.
        return feedType.let { it == NEWS_TEAM_FEED_TYPE || it == WEATHER_FEED_TYPE }
    }

    override fun onResume() {
        super.onResume()
        feedViewModel.onActivityResume()
    }

    override fun onDestroy() {
        feedViewModel.onActivityDestroyed()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for the location-settings request counts as handled. Every other
        // result, including 784, also reaches super.
        var handled = false
        when (requestCode) {
            // SOLVE_LOCATION_SETTINGS_CODE matches the one passed to startResolutionForResult below; once the
            // user resolves the location settings problem, the current-location request is
            // retried.
            SOLVE_LOCATION_SETTINGS_CODE -> if (resultCode == Activity.RESULT_OK) {
                feedViewModel.onGetCurrentLocationClicked()
                handled = true
            }

            // For request code 784, a UtilityMapState stored under the utility_map extra is pushed
            // to the utility map view model. A missing extra or a value of another type is
            // ignored.
            784 -> {
                val state = data?.extras?.getSerializable("utility_map")
                if (state is UtilityMapState) {
                    utilityMapViewModel.updateState(state)
                }
            }
        }

        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity, and super still gets the item afterwards.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun askForLocationPermission(onResult: (permissionGranted: Boolean) -> Unit) {
        // A second call before the first request finishes replaces the earlier callback, which
        // then never fires.
        onLocationPermissionResultCallback = onResult
        askForLocationPermissionsWithRationaleIfNeeded(85, false)
    }

    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        // The result is read from the current permission state rather than from the request, so
        // requestCode is not consulted.
        val locationGranted = hasLocationPermissions()
        onLocationPermissionResultCallback?.invoke(locationGranted)
        onLocationPermissionResultCallback = null
    }

    protected open fun setupViews() {

        customLayoutManager = CustomLayoutManager(this)

        recyclerView.layoutManager = customLayoutManager
        recyclerView.itemAnimator = null
        recyclerView.adapter = feedAdapter

        // Pull-to-refresh is wired only when the subclass supplies a SwipeRefreshLayout.
        swipeRefreshLayout?.setOnRefreshListener {
            feedViewModel.onRefreshTriggered()
        }

        // Both error views route taps to the same onErrorMessageClicked handler.
        errorTimeoutView.setOnClickListener {
            feedViewModel.onErrorMessageClicked()
        }

        errorView.setOnClickListener {
            feedViewModel.onErrorMessageClicked()
        }
    }

    protected open fun renderView(viewState: ViewState) {
        Timber.tag(LOG_TAG)
        Timber.v("renderView with state: $viewState")

        recyclerView.setVisible(viewState.showFeed)
        loadingSpinnerView.setVisible(viewState.showLoadingFeed)

        errorView.setVisible(viewState.showGenericError)
        errorTimeoutView.setVisible(viewState.showTimeoutError)

        swipeRefreshLayout?.let { it.isRefreshing = viewState.showRefreshing }

        val dialogMessageId = viewState.dialogMessageId
        // Null and 0 both mean no dialog. A non-zero string resource id sets the message and shows
        // the dialog, and otherwise a visible dialog is dismissed.
        if (dialogMessageId != null && dialogMessageId != 0) {
            with(progressDialog) {
                setMessage(getString(dialogMessageId))
                show()
            }
        } else {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    private fun observerViewStateChanges() {
        doOnChange(this, feedViewModel.viewState, ::renderView)
        // Only positive ids become a toast, so 0 or a negative value shows nothing.
        doOnChange(this, feedViewModel.alertMessageId) { if (it > 0) showHtvToast(it) }
        doOnChange(this, feedViewModel.exceptionToSolve) {
            val cause = it?.cause
            // Only a ResolvableApiException cause starts the system resolution, and its result
            // comes back to onActivityResult under SOLVE_LOCATION_SETTINGS_CODE. Any other
            // exception, or null, is dropped here.
            if (cause is ResolvableApiException) {
                cause.startResolutionForResult(this@BaseFeedActivity, SOLVE_LOCATION_SETTINGS_CODE)
            }
        }

        doOnChange(this, feedViewModel.feedRenderingData, ::onFeedListChanged)
        doOnChange(this, feedViewModel.meta, ::onMetaChanged)

        // The emitted identifier is the tag of the utility map unit that the adapter redraws.
        doOnChange(this, utilityMapViewModel.onItemUpdatedEvent, feedAdapter::onUtilityMapInfoUpdated)
    }

    protected open fun onFeedListChanged(feedRenderData: FeedViewModel.FeedRenderData) {
        // Scrolling is switched on each time a new list arrives. Before setupViews has run, the
        // layout manager is null and this does nothing.
        makeSureScrollIsEnabled()
        feedAdapter.setFeedRenderingData(feedRenderData)
    }

    private fun makeSureScrollIsEnabled() {
        customLayoutManager?.setScrollEnabled(true)
    }

    private fun onMetaChanged(newMeta: Meta) {
        Timber.tag(HUB_LOG_TAG)
        Timber.d("onMetaChanged")
        meta = newMeta

        dispatchAnalyticsWhenActivityIsResumed()
    }

    /**
     * Launches a coroutine on this activity in which waitUntilIsFalse, given 2000, waits on
     * isPaused. The screen-view analytics are sent next, and the subclass-specific ones after
     * them.
     */
    private fun dispatchAnalyticsWhenActivityIsResumed() {
        launch {
            waitUntilIsFalse(2000) { isPaused }
            sendScreenViewAnalytics()
            sendSpecificActivityAnalytics()
        }
    }

    protected open fun sendSpecificActivityAnalytics() {
        // child class should override and send analytics if needed
    }

    protected fun getAdTagFromIntent(): String? {
        val tag = intent.getStringExtra("adTag")
        // A missing extra and an empty string both give null.
        return if (tag.isNullOrEmpty()) null else tag
    }

    override fun onChangeLocationClick() {
        // Reached from the feed's change-location button through
        // FeedListAdapter.onChangeLocationButtonClicked.
        navigator.startSearchLocationActivity(this)
    }
}
