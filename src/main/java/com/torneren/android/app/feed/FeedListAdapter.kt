/*
 * Adapts a list of FeedUnit objects to a RecyclerView and delegates view types, holder creation
 * and binding to FeedListViewUtils. Holders receive this adapter so they can request ads, forward
 * clicks and report their heights. setFeedRenderingData replaces the whole list and rebinds it,
 * and the summed reported heights give each bound view its feed distance. The adapter also
 * observes the activity lifecycle: it redraws weather and ad units on start and clears cached ad
 * views on stop.
 */
package com.torneren.android.app.feed

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.MrecUnit
import com.elnefen.magnumapi.network.model.unit.SponsorAdUnit
import com.elnefen.magnumapi.network.model.unit.UtilityMapUnit
import com.elnefen.magnumapi.network.model.unit.WeatherHomeUnit
import com.elnefen.magnumapi.network.model.unit.WeatherLeadUnit
import com.torneren.android.app.ads_analytics.SPONSORED_SIZE_ARRAY
import com.torneren.android.app.ads_analytics.getMrecSizes
import com.torneren.android.app.ads_analytics.setupAd
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.views.StoryViewHolder
import com.torneren.android.app.feed.views.TopStoryViewHolder
import com.torneren.android.app.feed.views.gridbox.GridBoxType
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewHolder
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewModel
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.isScreenReaderEnabled
import torneren.android.feature_common.R
import timber.log.Timber

class FeedListAdapter(
    val activity: HTVActivity,
    val adViewCache: ViewCache<Int>? = null,
    val utilityMapViewModel: UtilityMapViewModel,
    private val currentLocClickListener: GetCurrentLocationButtonClickListener? = null,
    private val changeLocBtClickListener: ChangeLocationButtonClickListener? = null,
    private val navigator: INavigator
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleObserver {

    /**
     * Set on attach and cleared on detach. Every use is null-checked, so scroll and redraw calls
     * do nothing while the adapter is detached.
     */
    private var _recyclerView: RecyclerView? = null

    /**
     * Null while the adapter is detached. The cast expects the attached list to use a
     * CustomLayoutManager.
     */
    private val layoutManager: CustomLayoutManager? get() = _recyclerView?.layoutManager as CustomLayoutManager?

    /**
     * Current weather data
     */
    var weatherData: FullWeather.BodyResponse? = null
        private set

    /**
     * List of units to display in the recycler view
     */
    private val mUnits: MutableList<FeedUnit> = mutableListOf()

    /**
     * The height (in px) of each unit, keyed by the position of the unit
     */
    private val viewHeights: MutableMap<Int, Int> = mutableMapOf()

    /**
     * The type of feed that is being displayed
     */
    var feedType: String = ""
        private set

    init {
        // Registers this adapter for the ON_START and ON_STOP callbacks below.
        activity.lifecycle.addObserver(this)
    }

    /**
     * In the convenience constructors, any listener left out is null, so the matching button-click
     * method does nothing.
     */
    constructor(
        activity: HTVActivity,
        utilityMapViewModel: UtilityMapViewModel,
        navigator: INavigator
    ) : this(
        activity,
        adViewCache = null,
        utilityMapViewModel = utilityMapViewModel,
        navigator = navigator)

    constructor(
        activity: HTVActivity,
        adViewCache: ViewCache<Int>?,
        utilityMapViewModel: UtilityMapViewModel,
        currentLocClickListener: GetCurrentLocationButtonClickListener?,
        navigator: INavigator
    ) : this(
        activity,
        adViewCache = adViewCache,
        utilityMapViewModel = utilityMapViewModel,
        currentLocClickListener = currentLocClickListener,
        changeLocBtClickListener = null,
        navigator = navigator)

    constructor(
        activity: HTVActivity,
        adViewCache: ViewCache<Int>?,
        utilityMapViewModel: UtilityMapViewModel,
        navigator: INavigator
    ) : this(
        activity,
        adViewCache = adViewCache,
        utilityMapViewModel = utilityMapViewModel,
        currentLocClickListener = null,
        changeLocBtClickListener = null,
        navigator = navigator)

    fun isEmpty(): Boolean {
        return itemCount == 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        _recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        _recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * For an out-of-range position, getItem hands null to FeedListViewUtils for mapping to a view
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return FeedListViewUtils.getViewTypeInt(
            getItem(position)
        )
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an id refers to whatever unit currently sits at that index.
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return mUnits.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FeedListViewUtils.getViewHolder(
            parent = parent,
            viewType = viewType,
            adapter = this,
            layoutManager = layoutManager
        )
    }

    /**
     * feedDistance is recomputed on every bind by summing the recorded heights above the position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        FeedListViewUtils.setupView(
            holder = holder,
            activity = activity,
            adapter = this,
            feedType = feedType,
            feedDistance = getFeedDistance(position),
            position = position
        )
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only these three holder types get a recycle call.
        when (holder) {
            is TopStoryViewHolder -> holder.onViewRecycled()
            is StoryViewHolder -> holder.onViewRecycled()
            is UtilityMapViewHolder -> holder.onViewRecycled()
        }
    }

    fun setFeedRenderingData(feedRenderData: FeedViewModel.FeedRenderData) {
        // Clean the units and add the new ones
        mUnits.clear()
        mUnits.addAll(feedRenderData.units)
        feedType = feedRenderData.feedType

        // Weather is replaced only by non-null data, so a feed without weather keeps the last
        // weather data.
        if (feedRenderData.weatherData != null) {
            weatherData = feedRenderData.weatherData
        }

        // notify the recycler view that data changed
        notifyDataSetChanged()
    }

    private fun clearAdInstances() {
        adViewCache?.clear()
    }

    fun scrollToUnit(condition: (FeedUnit) -> Boolean) {
        // indexOfFirst returns -1 when nothing matches, and that becomes null so no scroll
        // happens.
        val unitIndex = mUnits.indexOfFirst(condition).takeUnless { it == -1 }
        unitIndex?.let(::scrollToIndex)
    }

    private fun scrollToIndex(index: Int) {
        // Returns early when no recycler view is attached or its layout manager is not a
        // LinearLayoutManager.
        val layoutManager = _recyclerView?.layoutManager as? LinearLayoutManager ?: return
        if (activity.isScreenReaderEnabled()) {
            // With a screen reader the list jumps without animation. The offset is the negative of
            // feed_unit_margin, so with a 16px margin the unit's top sits 16px above the list's
            // top edge.
            val heightOfTopPadding = -1 * activity.resources.getDimensionPixelSize(R.dimen.feed_unit_margin)
            layoutManager.scrollToPositionWithOffset(index, heightOfTopPadding)
        } else {
            // Without a screen reader, a smooth scroller animates to the unit and snaps its top to
            // the list's top.
            object : LinearSmoothScroller(activity) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }.run {
                targetPosition = index
                layoutManager.startSmoothScroll(this)
            }
        }
    }

    /**
     * Lifecycle callbacks
     */

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStart() {
        // Runs on every ON_START. If the list is still empty at that point, nothing is redrawn.
        updateViewsWhenActivityShows()
    }

    /**
     * Clears every cached ad view when the activity stops, and the ad units are redrawn on the
     * next start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        clearAdInstances()
    }

    private fun updateViewsWhenActivityShows() {
        redrawUnits { feedUnit ->
            feedUnit is WeatherLeadUnit
                    || feedUnit is WeatherHomeUnit
                    || feedUnit is MrecUnit
                    || feedUnit is SponsorAdUnit
        }
    }

    private fun redrawUnits(predicate: (FeedUnit) -> Boolean) {
        mUnits.forEachIndexed { index, unit ->
            if (predicate(unit)) {
                // notifyItemChanged is posted instead of called directly, so it runs after the
                // current message rather than inside a layout or bind in progress. With no
                // attached view, nothing is posted.
                _recyclerView?.post { notifyItemChanged(index) }
            }
        }
    }

    fun getItem(position: Int): FeedUnit? {
        // An out-of-range position gives null instead of throwing.
        return mUnits.getOrNull(position)
    }

    fun setViewHeight(position: Int, height: Int) {
        // Keyed by position rather than by unit, and a new value overwrites any earlier one.
        viewHeights[position] = height
    }

    /**
     * Get the current scrolling distance based on the top of the feed and how far the user
     * has scrolled.
     *
     * @param childPosition The position of the child view in the list
     *
     * @return The pixel distance that the view has scrolled into the feed
     */
    private fun getFeedDistance(childPosition: Int): Int {
        // Based on all heights above, return total feed dist
        var feedDistance = 0
        // Example: with heights {0: 300, 1: 200}, position 3 gives 500, because position 2 has no
        // entry and adds 0. Position 0 always gives 0.
        for (i in 0 until childPosition) {
            val childHeight = viewHeights[i]
            feedDistance += childHeight ?: 0
        }
        return feedDistance
    }

    /**
     * Sets up ad view for a sponsor unit.
     */
    fun setupSponsorAd(
        viewholderPosition: Int,
        adContainer: ViewGroup,
        onFinishLoading: (Boolean) -> Unit
    ) {
        // The holder position is the cache key, so each position keeps its own ad view until the
        // cache is cleared on stop.
        val pgType = activity.pgType
        Timber.tag(LOG_TAG).v("setupSponsorAd. activity = ${activity.LOG_TAG} pgtype = $pgType")
        setupAd(
            activity = activity,
            adViewCache = adViewCache,
            cacheKey = viewholderPosition,
            adContainer = adContainer,
            adSizes = SPONSORED_SIZE_ARRAY,
            pos = "7",
            pgType = pgType,
            onAdLoaded = onFinishLoading)
    }

    /**
     * Sets up ad view for a mrec ad unit.
     */
    fun setupMrecAd(
        viewholderPosition: Int,
        adContainer: ViewGroup,
        onFinishLoading: (Boolean) -> Unit
    ) {
        val pgType = activity.pgType
        // Unlike the sponsor ad's fixed size array, the MREC sizes are derived from the app
        // config.
        val appConfig = activity.app.appConfig
        Timber.tag(LOG_TAG).v("setupMrecAd. activity = ${activity.LOG_TAG} pgtype = $pgType")
        setupAd(
            activity = activity,
            adViewCache = adViewCache,
            cacheKey = viewholderPosition,
            adContainer = adContainer,
            adSizes = getMrecSizes(appConfig = appConfig),
            pos = "4",
            pgType = pgType,
            onAdLoaded = onFinishLoading)
    }

    fun onGetCurrentLocationButtonClicked() {
        currentLocClickListener?.onGetCurrentLocationClicked()
    }

    fun onChangeLocationButtonClicked() {
        changeLocBtClickListener?.onChangeLocationClick()
    }

    fun onUtilityMapInfoUpdated(identifier: String) {
        // Only utility map units whose tag equals the identifier are redrawn, and when none match
        // nothing changes.
        redrawUnits { feedUnit ->
            feedUnit is UtilityMapUnit && feedUnit.tag == identifier
        }
    }

    fun onFilmstripItemClicked(type: GridBoxType, mediaStub: MediaStub) {
        // Commerce opens the stub's link_url in a browser, while Hurricane and Details pass the
        // whole stub to their activities.
        when(type) {
            GridBoxType.Commerce -> {
                // launch browser with url from the media stub
                val url = mediaStub.link_url
                navigator.launchBrowser(activity, url)
            }
            GridBoxType.Hurricane -> {
                // open hurricane activity
                navigator.startHurricaneActivity(activity, mediaStub)
            }
            GridBoxType.Details -> {
                navigator.startBrowseDetailActivity(activity, mediaStub)
            }
        }
    }
}
