/*
 * Drives a feed screen: it decides when feed data for a zip is stale, loads it through FeedLoader
 * on the UI dispatcher, post-processes the result and publishes it through LiveData and the
 * view-state helper. Reloads come from resume, pull-to-refresh, tapping an error, and a zip found
 * by the location button. A successful load flattens sections, tags utility map units, starts
 * marker bitmap precaching and records the load time that gates later reloads. The location button
 * does nothing until activityInitialized supplies a LocationGetter, and onActivityDestroyed clears
 * it again.
 */
package com.torneren.android.app.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elnefen.android.hub.waitUntilIsFalse
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.exception.DewyApiException
import com.elnefen.magnumapi.network.model.config.ViciniConfig
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.UtilityMapUnit
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.feed.views.utilitymap.GetViciniConfig
import com.torneren.android.app.feed.views.utilitymap.mapper.MapIconCategoryMapper
import com.torneren.android.app.feed.views.utilitymap.marker.MapMarkerBitmapStore
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.LocationError
import com.torneren.android.app.utils.location.getErrorMessageResId
import com.torneren.android.app.utils.location.LocationGetter

import torneren.android.feature_common.R

import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class FeedViewModel(
    dispatchers: CoroutineDispatcherProvider,
    internal val feedLoader: FeedLoader,
    private val headerLoader: IHeaderLoader,
    private val getViciniConfig: GetViciniConfig,
    internal val mapMarkerBitmapStore: MapMarkerBitmapStore
) : HTVViewModel(dispatchers), GetCurrentLocationButtonClickListener {

    /**
     * The helper runs in this view model's coroutine scope with the UI dispatcher added, so its
     * work happens on the UI thread.
     */
    val viewStateHelper = FeedViewStateHelper(this + dispatchers.ui)
    val viewState: LiveData<ViewState> = viewStateHelper.viewState
    val alertMessageId: SingleLiveEvent<Int> = viewStateHelper.alertMessageId
    val exceptionToSolve: SingleLiveEvent<Throwable> = viewStateHelper.exceptionToSolve

    val feedRenderingData: MutableLiveData<FeedRenderData> = MutableLiveData()
    val meta: MutableLiveData<Meta> = MutableLiveData()

    /**
     * Starting at 0 makes the age check true, so the first resume always loads.
     */
    private var lastFeedLoad: Long = 0L
    /**
     * Only zip-driven reloads set this; refresh and error-tap loads leave it unchanged.
     */
    private var currentShowingZip: String? = null
    private var locationGetter: LocationGetter? = null

    init {
        // Gives observers an empty, non-null value before the first load completes.
        feedRenderingData.value = FeedRenderData("", listOf(), null)
    }

    override fun onGetCurrentLocationClicked() {
        // No-op when no LocationGetter is set.
        locationGetter?.requestCurrentLocation(locationGetterCallback)
    }

    fun onActivityResume() {
        launch {
            // Give a pending zip update a chance to finish before deciding whether to reload
            waitUntilIsFalse(10_000) { ActiveZipTracker.shouldWaitForCurrentZipUpdate }

            reloadFeedIfInfoIsOutdated(ActiveZipTracker.activeZip, showLoadingLayout = true)
        }
    }

    fun onActivityDestroyed() {
        locationGetter = null
    }

    private fun reloadFeedIfInfoIsOutdated(
        newZip: String,
        showLoadingLayout: Boolean = false,
        showLoadingDialog: Boolean = false
    ) {
        if (isFeedDataOutdated(newZip)) {
            // Set before the load finishes, so a failed load still counts this zip as shown; only
            // the age check will then retry it.
            currentShowingZip = newZip

            ActiveZipTracker.followMeZip = newZip

            loadFeed(newZip, showLoadingLayout, showLoadingDialog)
        }
    }

    /**
     * Example: the same zip loaded 2 minutes ago gives false, the same zip 6 minutes ago gives
     * true, and a new valid zip gives true at any age.
     */
    private fun isFeedDataOutdated(zip: String?) =
        isZipValidAndDifferentThanCurrent(zip) || isFeedDataOld()

    /**
     * 5 * 60_000 is 300,000 ms, i.e. five minutes.
     */
    private fun isFeedDataOld() =
        System.currentTimeMillis() - lastFeedLoad >= 5 * 60_000

    /**
     * An invalid zip never counts as a change, but stale data still reloads using it.
     */
    private fun isZipValidAndDifferentThanCurrent(zip: String?) =
        zip != currentShowingZip && DataUtils.isValidZip(zip)

    private fun loadFeed(
        zip: String? = null,
        showLoadingLayout: Boolean = false,
        showLoadingDialog: Boolean = false
    ) {
        launch(dispatchers.ui) {
            if (showLoadingLayout) {
                viewStateHelper.showLoadingFeed()
            }
            if (showLoadingDialog) {
                viewStateHelper.showDialog(R.string.loc_dialog_getting_data_message)
            }

            // Refresh and error-tap loads pass no zip, so the request carries no zip option.
            val options = HashMap<String, String>()
            if (zip != null) {
                options["zip"] = zip
            }

            when (val result = feedLoader.loadFeed(options)) {
                is Success -> onLoadedFeed(result.data)
                is Failure -> onFeedFailedToLoad(result.error)
            }
        }
    }

    internal fun onLoadedFeed(data: FeedAndWeatherData) =
        displayFeedOnUI(doAdditionalProcessingForFeedData(data))

    private fun doAdditionalProcessingForFeedData(data: FeedAndWeatherData): FeedAndWeatherData {
        // Sections are flattened so tagging and rendering see every unit directly.
        val feedUnits = DataUtils.flattenSections(data.feedData.units)

        processUtilityMapUnits(feedUnits)

        return data.copy(feedData = data.feedData.copy(units = feedUnits))
    }

    private fun processUtilityMapUnits(inFeedUnits: List<FeedUnit>) {
        // Without a config, units get no tags and no bitmaps are precached, but the feed is still
        // shown.
        val viciniConfig = getViciniConfig.execute() ?: return

        val utilityMapUnits = inFeedUnits.filterIsInstance<UtilityMapUnit>()

        val currentTimeMillis = System.currentTimeMillis()
        utilityMapUnits.forEachIndexed { index, unit ->
            val exclusiveTagForThisUnit = "$currentTimeMillis-$index"

            // The unit objects are mutated in place, and these same objects end up in the copied
            // feed data.
            unit.tag = exclusiveTagForThisUnit
        }

        precacheUtilityMapBitmaps(viciniConfig)
    }

    private fun precacheUtilityMapBitmaps(viciniConfig: ViciniConfig) {
        // Launched as its own coroutine, so showing the feed does not wait for precaching.
        launch(dispatchers.ui) {
            val pinCategories = MapIconCategoryMapper().map(viciniConfig.categories)
            mapMarkerBitmapStore.preCacheAllResources(pinCategories)
        }
    }

    private fun displayFeedOnUI(data: FeedAndWeatherData) {
        viewStateHelper.hideDialog()

        // Only successful loads update this, so after a failure the age check stays true.
        lastFeedLoad = System.currentTimeMillis()

        viewStateHelper.showNormalFeedState()
        feedRenderingData.value =
            FeedRenderData(data.feedData.type, data.feedData.units, data.weatherData)

        data.feedData.meta?.let {
            // Feed meta replaces the current meta only when it is null, has no ad_cat or has
            // ad_cat "inherit", so a concrete ad_cat from the activity is kept.
            if (meta.value.shouldReplaceCurrentMeta()) {
                meta.value = it
            }
        }

        headerLoader.triggerUpdate()
    }

    /**
     * Every failure path closes any open loading dialog first, then picks the UI by exception
     * type.
     */
    internal fun onFeedFailedToLoad(exception: Exception) {
        viewStateHelper.hideDialog()

        if (exception is ApiTimeoutException)
            viewStateHelper.showTimeoutErrorUI()
        else if (exception is DewyApiException)
            viewStateHelper.showAlert(R.string.loc_dialog_getting_data_failed_message)
        else
            viewStateHelper.showGenericErrorUI()
    }

    /**
     * An extension on a nullable receiver, so it can be called directly on meta.value.
     */
    fun Meta?.shouldReplaceCurrentMeta() =
        this == null || ad_cat.isNullOrEmpty() || ad_cat == "inherit"

    fun onRefreshTriggered() {
        // Reloads with no zip and no loading layout.
        loadFeed()
    }

    fun onErrorMessageClicked() {
        // Shows the loading layout again, replacing the error state.
        loadFeed(showLoadingLayout = true)
    }

    fun activityInitialized(locGetter: LocationGetter, activityMeta: Meta?) {
        // Enables the location button until onActivityDestroyed clears this.
        this.locationGetter = locGetter

        activityMeta?.let {
            // Activity meta set here can later be kept over feed meta; see
            // shouldReplaceCurrentMeta.
            meta.value = it
        }
    }

    data class FeedRenderData(val feedType: String, val units: List<FeedUnit>, val weatherData: FullWeather.BodyResponse?)

    private val locationGetterCallback = object : LocationGetter.Callback {
        override fun onStartedFetchingLocation() {
            viewStateHelper.showDialog(R.string.loc_dialog_message)
        }

        override fun onLocationSuccess(zip: String) {
            viewStateHelper.hideDialog()
            // ActiveZipTracker is told about the zip before the reload check runs.
            ActiveZipTracker.onUserGotZipViaLocationButton(zip)

            // If the zip matches the shown one and the data is under five minutes old, nothing
            // reloads.
            reloadFeedIfInfoIsOutdated(zip, showLoadingDialog = true)
        }

        override fun onLocationFail(errorType: LocationError, error: Throwable?) {
            viewStateHelper.hideDialog()
            viewStateHelper.showAlert(errorType.getErrorMessageResId())
            // The throwable, when present, goes to the helper so the user can be offered a fix for
            // the location setting.
            error?.let { viewStateHelper.trySolvingIncorrectLocationSetting(it) }
        }
    }

}
