/*
 * A RecyclerView view holder that embeds a Google MapView showing map items as markers, with a
 * swipeable card carousel below and a category filter overlay, either inline in a feed or
 * fullscreen. setupViewHolder is the entry point: it stores the state and activity, then either
 * redraws content on an existing map or builds the map, buttons and filters, and both paths reload
 * the carousel. Camera listeners keep currentMapState in step with the map, and
 * captureCurrentState snapshots camera center, zoom and selected card before expanding to
 * fullscreen or recycling. Pin taps select cards, card selections move the camera, and each
 * interaction sends events to both an analytics service and Firebase. The lateinit activity and
 * currentMapState are read by click handlers and listeners, so setupViewHolder must run before any
 * of them fire.
 */
package com.torneren.android.app.feed.views.utilitymap

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.elnefen.android.hub.waitUntilNotNull
import com.elnefen.magnumapi.network.model.config.ViciniConfig
import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.torneren.android.app.R as AppR
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitUtilityMapBinding
import com.torneren.android.app.feed.CustomLayoutManager
import com.torneren.android.app.feed.views.utilitymap.carousel.CarouselController
import com.torneren.android.app.feed.views.utilitymap.carousel.CarouselHelper
import com.torneren.android.app.feed.views.utilitymap.carousel.CarouselInteractionListener
import com.torneren.android.app.feed.views.utilitymap.carousel.ShareCarouselItem
import com.torneren.android.app.feed.views.utilitymap.marker.MapMarkerBitmapStore
import com.torneren.android.app.feed.views.utilitymap.marker.MapMarkersHelper
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState
import com.torneren.android.app.feed.views.utilitymap.permission.UtilityMapLocationPermissionHandler
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.ViewUtils
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import torneren.android.feature_common.R
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The optional layoutManager lets the holder switch off feed scrolling while the map camera moves,
 * so map gestures do not also scroll the list; with null that step is skipped.
 */
class UtilityMapViewHolder(
    private val binding: UnitUtilityMapBinding,
    private val utilityMapViewModel: UtilityMapViewModel,
    private val layoutManager: CustomLayoutManager?
) : RecyclerView.ViewHolder(binding.root), CoroutineScope,
    KoinComponent, CarouselInteractionListener {

    /**
     * Lazy because the dispatcher provider is itself injected lazily; the SupervisorJob keeps one
     * failed child coroutine from cancelling the other jobs launched from this holder.
     */
    override val coroutineContext by lazy { dispatchers.bg + SupervisorJob() }
    /**
     * Guards the scrolled-into-view event so it fires once per attach; the detach callback resets
     * it so the next attach can report again.
     */
    var isAttached = false

    private val navigator by lazy(NavigatorInjector(this, null, null))
    private val shareCarouselItem by lazy(ShareCarouselItemInjector(this, null, null))
    private val getViciniConfig by lazy(ViciniConfigInjector(this, null, null))
    private val analytics by lazy(AnalyticsServiceInjector(this, null, null))
    private val dispatchers by lazy(DispatcherProviderInjector(this, null, null))
    private val fusedLocationHelper by lazy(FusedLocationHelperInjector(this, null, null))
    private val mapMarkerBitmapStore by lazy(MapMarkerBitmapStoreInjector(this, null, null))
    private val firebaseAnalyticsManager by lazy(FirebaseAnalyticsManagerInjector(this, null, null))
    /**
     * Built eagerly at construction, which resolves the lazily injected bitmap store right away.
     */
    private val mapMarkersHelper = MapMarkersHelper(mapMarkerBitmapStore)
    private val mapCarouselHelper = CarouselHelper(this)
    /**
     * The same object as mapCarouselHelper, seen only through its controller interface for
     * selecting items.
     */
    private val carouselController: CarouselController = mapCarouselHelper

    private var mapView: MapView? = null
    private var drawMarkersJob: Job? = null
    private var googleMap: GoogleMap? = null
    /**
     * True once the MapView exists and its lifecycle has been started; destroyMap resets it, so a
     * rebind after recycling creates a fresh MapView.
     */
    private var initializedMap = false
    private var viciniConfig: ViciniConfig? = null
    private lateinit var currentMapState: UtilityMapState
    private lateinit var activity: HTVActivity
    /**
     * Set when a marker is tapped and cleared by the next carousel selection, so
     * sendScrollCardsEvent can tell a pin-driven selection from a swipe.
     */
    private var isScrollFromMapClick = false
    /**
     * Lazy because it needs the lateinit activity; it is first touched from the location button
     * click, which can only happen after setupViewHolder has assigned activity.
     */
    private val locationPermissionHandler: UtilityMapLocationPermissionHandler by lazy {
        UtilityMapLocationPermissionHandler(
            activity,
            this,
            coroutineContext
        )
    }

    /**
     * Controls map height, shadows, bottom padding, which of expand and collapse is visible, and
     * whether the camera restores a saved position; it has to be set before setupViewHolder reads
     * it.
     */
    var isFullscreen: Boolean = false
        set(value) {
            field = value
        }

    /**
     * True for about one second after the carousel is filled, so selection callbacks caused by
     * loading items neither move the camera nor send analytics.
     */
    private var ignoreFirstSelections = false
    /**
     * Set when content is shown at the default station location so the zoom fit waits for the
     * camera to settle; changeZoomToFitAllItems clears it once it gets past its empty-list and
     * null-camera checks.
     */
    private var shouldUpdateZoomWhenMapStopMoving = false

    /**
     * Shared category and action dimensions; each event builds its own bundle and copies these in
     * with putAll, so these two bundles are not changed by sending events.
     */
    private val interactionBundle =
        bundleOf(
            FirebaseAnalyticsDimension.EventCategory.name to "NearMe",
            FirebaseAnalyticsDimension.EventAction.name to "interaction",
        )

    private val clickBundle =
        bundleOf(
            FirebaseAnalyticsDimension.EventCategory.name to "NearMe",
            FirebaseAnalyticsDimension.EventAction.name to "click"
        )

    init {
        // The pager is set up before any items are given to it in setupCarouselWithoutSelection.
        mapCarouselHelper.setupViewPager(binding.utilityMapCarousel)
        setupClickListeners()
        setupAttachListener()
    }

    private fun setupAttachListener() {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Only the inline map reports this, and only on the change from detached to
                // attached, not on every layout pass.
                if (!isFullscreen && !isAttached) {
                    sendUserScrolledMapIntoViewFirebaseEvent()
                    isAttached = true
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                isAttached = false
            }
        })
    }

    private fun sendUserScrolledMapIntoViewFirebaseEvent() {
        // Second-precision UTC timestamp with no zone suffix, the same format the item dimensions
        // use.
        val dateInUTCFormat = HtvDateUtils.getDateInFormat(
            Date(),
            "UTC",
            "yyyy-MM-dd'T'HH:mm:ss"
        )
        val bundle = bundleOf(
            FirebaseAnalyticsDimension.HitTimestamp.name to dateInUTCFormat
        )
        bundle.putAll(interactionBundle)
        val event = FirebaseEvent.UserScrolledNearMeIntoView(bundle)
        firebaseAnalyticsManager.sendEvent(event)
    }

    fun setupViewHolder(mapState: UtilityMapState, htvActivity: HTVActivity) {
        // Called on every bind; the state decides whether this is a content refresh or a full
        // setup.
        Timber.tag(LOG_TAG).d("setupViewHolder. mapItems.size: ${mapState.mapItems.size}, isUpdatingContent: ${mapState.isUpdatingContent}")
        currentMapState = mapState
        activity = htvActivity
        // The config is read again on each bind, so radius and default location checks use its
        // latest value.
        viciniConfig = getViciniConfig.execute()
        // A content update keeps the existing map and only redraws; the flag is cleared so the
        // next bind with this state object does the full setup.
        if (currentMapState.isUpdatingContent) {
            updateMapContent(currentMapState.zoomToFit)
            currentMapState.isUpdatingContent = false
        } else {
            setupMap()
            setupButtons()
            setupFilters()
            changeZoomToFitAllItems()
        }
        // Runs on both paths so the cards always match the current items, with the selection
        // restored by content id.
        setupCarouselWithoutSelection()
    }

    private fun updateMapContent(zoomToFit: Boolean = true) {
        Timber.tag(LOG_TAG).d("updateContent. showDefaultLocation: ${currentMapState.showDefaultLocation}")
        // Returns early inside drawMarkers if the GoogleMap is not ready yet; the map-ready
        // callback draws again later.
        drawMarkers()
        // With the default location shown, the camera animates to the station and the zoom fit is
        // deferred to the idle listener, so the bounds are taken around the station rather than
        // the old center.
        if (currentMapState.showDefaultLocation) {
            shouldUpdateZoomWhenMapStopMoving = zoomToFit
            moveMapToDefaultStationLocation(true)
            showStationTooFarMessageWithTimer()
        } else {
            if (zoomToFit) changeZoomToFitAllItems()
        }
        // Cleared so a later bind or update with this same state does not refit the zoom unless
        // asked again.
        currentMapState.zoomToFit = false
    }

    private fun setupClickListeners() {
        binding.utilityMapCollapseButton.setOnClickListener {
            activity.finish()
        }
        binding.utilityMapLocationButton.setOnClickListener {
            onUtilityMapLocationButtonClick()
        }
        binding.utilityMapFilterButton.setOnClickListener {
            toggleFilterOverlayVisibility(show = true)
        }
        binding.utilityMapFilterLayout.setOnCloseButtonClickListener {
            toggleFilterOverlayVisibility(show = false)
        }
        binding.utilityMapFilterLayout.setOnApplyFiltersClickListener {
            applyFilters()
        }
        binding.utilityMapFilterLayout.setOnResetFiltersClickListener {
            resetFilters()
        }
        binding.utilityMapExpandButton.setOnClickListener {
            // Snapshots camera and selection first so the fullscreen screen opens on the same
            // view.
            currentMapState = captureCurrentState()
            Navigator.startUtilityMapActivity(
                activity = activity,
                utilityMapState = currentMapState,
                requestCode = 784
            )
        }
        binding.searchButton.setOnClickListener {
            // The search button hides as soon as a new fetch is requested; the camera listeners
            // can show it again after a later move.
            utilityMapViewModel.fetchNewInfoForState(currentMapState, true, false)
            binding.searchButton.visibility = View.GONE
        }
    }

    private fun setupFilters() {
        binding.utilityMapFilterLayout.setItems(currentMapState.categories)
    }

    private fun toggleFilterOverlayVisibility(show: Boolean) {
        binding.utilityMapFilterLayout.setVisible(show)
        // While the overlay is open, screen readers cannot reach the map content behind it.
        binding.utilityMapContentLayout.importantForAccessibility = (if (show) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        })
        val focusToView = if (show) binding.utilityMapFilterLayout.getTitle() else binding.utilityMapFilterButton
        // Posted so the focus event is sent after the visibility change has been applied, moving
        // accessibility focus to the overlay title or back to the filter button.
        focusToView.post { focusToView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
    }

    private fun resetFilters() {
        // Resetting only restores each category's starting checked flag in the UI; nothing is
        // saved or fetched until filters are applied.
        currentMapState.categories.forEach {
            it.checked = it.shouldStartChecked
        }
        binding.utilityMapFilterLayout.refresh()
    }

    private fun applyFilters() {
        // Hides the overlay, saves the chosen categories, then asks for new data marked as a
        // content update, which skips rebuilding the map.
        toggleFilterOverlayVisibility(false)
        utilityMapViewModel.saveFiltersPreferences(categories = currentMapState.categories)
        utilityMapViewModel.fetchNewInfoForState(currentMapState, isUpdatingContent = true)
    }

    private fun setupMap() {
        // For example, a 1600 px tall display gives a 1000 px inline map and a 1600 px fullscreen
        // one.
        val percentage = if (isFullscreen) 1.0f else 0.625f
        setMapHeight(activity, percentage)
        setupMapDecorations()
        initializeMapView(activity)
    }

    private fun setMapHeight(activity: Activity, percentOfScreenHeight: Float) {
        val height = activity.getDisplayDimensions().height * percentOfScreenHeight
        binding.utilityMapHolder.layoutParams.height = height.toInt()
        binding.utilityMapHolder.requestLayout()
    }

    private fun setupMapDecorations() {
        // Shadows and bottom padding separate the map from other feed items and are dropped in
        // fullscreen.
        binding.mapShadowAbove.setVisible(!isFullscreen)
        binding.mapShadowBelow.setVisible(!isFullscreen)
        val paddingBottom =
            if (isFullscreen) 0 else itemView.context.resources.getDimensionPixelSize(
                R.dimen.utility_map_bottom_padding
            )
        itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, paddingBottom)
    }

    private fun initializeMapView(activity: Activity) {
        Timber.tag(LOG_TAG).d("initializeMapView. initializedMap: $initializedMap")
        // With the map already created only the markers, camera and listeners are refreshed.
        if (initializedMap) {
            initializeMapAdditions()
        } else {
            createMapView(activity)
            MapsInitializer.initialize(activity)
            // The holder drives the MapView lifecycle itself; destroyMap runs the matching pause,
            // stop and destroy calls.
            mapView?.apply {
                onCreate(null)
                onStart()
                onResume()
                getMapAsync { gMap ->
                    googleMap = gMap
                    initializeMapAdditions()
                }
                // Set before the async callback fires, so a rebind in that gap only calls
                // initializeMapAdditions, whose map calls do nothing while googleMap is still
                // null.
                initializedMap = true
            }
        }
    }

    private fun initializeMapAdditions() {
        // Order matters: markers first, then the my-location layer, the camera position, and
        // finally the listeners, so the idle listener never sees a half-set camera.
        Timber.tag(LOG_TAG).d("initializeMapAdditions")
        drawMarkers()
        enableShowUserLocation()
        handleCameraLocation()
        mapCameraLocationChangeListener()
    }

    private fun createMapView(activity: Activity) {
        mapView = MapView(activity)
        binding.utilityMapHolder.addView(mapView)
    }

    private fun drawMarkers() {
        Timber.tag(LOG_TAG).d("drawMarkers")
        // Nothing is drawn before the GoogleMap is ready.
        val map = googleMap ?: return
        // Cancelling the previous job keeps an older item list from finishing after a newer one.
        drawMarkersJob?.cancel()
        drawMarkersJob = launch {
            mapMarkersHelper.drawMarkers(
                currentMapState.mapItems,
                map,
                UtilityMapItemClickHandler(this@UtilityMapViewHolder)
            )
            // Cleared so changeZoomToFitAllItems does not wait on a finished job.
            drawMarkersJob = null
        }
    }

    /**
     * Public so it can be called again once permission is granted. The blue dot is shown, but the
     * built-in button stays off because the holder has its own location button.
     */
    fun enableShowUserLocation() {
        if (activity.hasLocationPermissions()) {
            googleMap?.isMyLocationEnabled = true
            googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        }
    }

    private fun handleCameraLocation() {
        Timber.tag(LOG_TAG).d("handleCameraLocation")
        // Fullscreen restores the camera saved from the inline map, and the inline map works out a
        // fresh position from the user or station location.
        if (isFullscreen) {
            showPreviousLocation()
        } else {
            showNewLocation()
        }
    }

    private fun mapCameraLocationChangeListener() {
        setCameraMoveStartedListener()
        setCameraIdleListener()
    }

    private fun setCameraMoveStartedListener() {
        // Fires on any camera move: feed scrolling stops, the camera no longer counts as on the
        // user, the search button becomes eligible, and the location icon goes back to its
        // default.
        googleMap?.setOnCameraMoveStartedListener {
            setRecyclerViewScroll(false)
            currentMapState.isCameraAtUserLocation = false
            currentMapState.showSearchButton = true
            changeLocationButtonToDefaultColor()
        }
    }

    private fun setCameraIdleListener() {
        // When the camera settles: scrolling resumes, any deferred zoom fit runs, the search
        // button and too-far banner are updated, and the state is saved.
        googleMap?.setOnCameraIdleListener {
            setRecyclerViewScroll(true)
            if (shouldUpdateZoomWhenMapStopMoving) {
                changeZoomToFitAllItems()
            }

            checkCameraDistanceFromStationLocation()
            currentMapState = captureCurrentState()
        }
    }

    private fun setRecyclerViewScroll(isEnabled: Boolean) {
        layoutManager?.setScrollEnabled(isEnabled)
    }

    private fun changeLocationButtonToDefaultColor() {
        binding.utilityMapLocationButton.setIconResource(AppR.drawable.ic_location)
    }

    private fun showPreviousLocation() {
        // Without a saved center the camera is left where it is; the zoom falls back to 10 when
        // none is saved.
        currentMapState.mapCenter?.let {
            if (currentMapState.isCameraAtUserLocation) {
                moveCameraToUserLocation()
            } else {
                moveCameraTo(it, zoom = currentMapState.zoom ?: 10.0f, animate = false)
            }
        }
    }


    /**
     * Public, with permission the user's distance from the station decides the target, and without
     * it the station is used. The search button flag is cleared because this move is not a user
     * search area change.
     */
    fun showNewLocation(showMessageIfUserIsTooFar: Boolean = false) {
        when (activity.hasLocationPermissions()) {
            true -> {
                checkUserDistanceFromDefaultStationLocation(showMessageIfUserIsTooFar)
            }
            false -> {
                moveMapToDefaultStationLocation()
            }
        }
        currentMapState.showSearchButton = false
    }

    private fun checkUserDistanceFromDefaultStationLocation(showMessageIfUserIsTooFar: Boolean = false, animateMovement: Boolean = false) {
        // Stops silently when there is no location fix, no config or no default location.
        val userLocation = getUserCurrentLocation() ?: return
        val config = viciniConfig ?: return
        val defaultLocation = config.default_location ?: return
        // Location.distanceTo gives meters; a null radius becomes 0, so every user then counts as
        // out of range. With radius 5000, a user 3200 m away gets the camera and one 7000 m away
        // gets the station.
        val distance = userLocation.distanceTo(getStationLocation(defaultLocation))
        val circleRadius = config.radius ?: 0
        when (distance < circleRadius) {
            true -> {
                moveCameraToUserLocation(animateMovement)
            }
            false -> {
                userIsOutOfStationRange(animateMovement, showMessageIfUserIsTooFar)
            }
        }
    }

    private fun userIsOutOfStationRange(animateMovement: Boolean, showMessageIfUserIsTooFar: Boolean) {
        moveMapToDefaultStationLocation(animateMovement)
        // The button is hidden and its state flag cleared, so setupButtons keeps it hidden on
        // later binds.
        binding.utilityMapLocationButton.visibility = View.GONE
        currentMapState.isLocationButtonEnabled = false
        if (showMessageIfUserIsTooFar) {
            showStationTooFarMessageWithTimer()
        }
    }

    private fun moveMapToDefaultStationLocation(animate: Boolean = false) {
        val config = viciniConfig ?: return
        val defaultLocation = config.default_location ?: return
        val currentZoom = currentMapState.zoom
        Timber.tag(LOG_TAG).d("moveMapToDefaultStationLocation, defaultLocation: $defaultLocation, currentZoom: $currentZoom, animate: $animate")
        // Keeps the user's current zoom and falls back to 10 when none is saved.
        moveCameraTo(defaultLocation, zoom = currentZoom ?: 10.0f, animate)
    }

    private fun moveCameraToUserLocation(animate: Boolean = false) {
        getUserCurrentLocation()?.let { location ->
            moveCameraTo(GeoPoint(latitude = location.latitude, longitude = location.longitude), animate = animate)
            binding.utilityMapLocationButton.setIconResource(AppR.drawable.ic_location_on)
            // Lets a fullscreen restore re-center on the user instead of the saved center.
            currentMapState.isCameraAtUserLocation = true
        }
    }

    /**
     * Called from the UtilityMapItemClickHandler given to the marker helper. The flag is set
     * before selecting so a selection callback that follows is treated as pin-driven.
     */
    internal fun onMapItemClicked(mapItem: UtilityMapItem) {
        isScrollFromMapClick = true
        sendMapPinClickedEvent(mapItem)
        carouselController.selectItem(mapItem)
    }

    override fun onCarouselItemSelected(item: UtilityMapItem) {
        // Selections during the post-load window are ignored entirely.
        if (ignoreFirstSelections) return
        // The event is sent before the flag is cleared so it still sees whether a pin caused this
        // selection.
        sendScrollCardsEvent(item)
        isScrollFromMapClick = false
        moveCameraTo(item.location, animate = true, zoom = currentMapState.zoom ?: 10.0f)
        currentMapState.showSearchButton = false
    }

    override fun onCarouselItemClicked(item: UtilityMapItem) {
        // Items flagged as developing ignore taps and shares.
        if (!item.developing) {
            sendCarouselClickedEvent(item)
            navigator.startArticleDetailActivity(itemView.context, item.contentId, fromMap = true)
        }
    }

    override fun onCarouselItemShareClicked(item: UtilityMapItem) {
        if (!item.developing) {
            // Sharing runs in the holder's own scope on its background dispatcher.
            launch { shareCarouselItem.execute(itemView.context, item) }
        }
    }

    private fun moveCameraTo(position: GeoPoint, zoom: Float = 10.0f, animate: Boolean) {
        // Both branches center on the point at the given zoom, and both do nothing while the
        // GoogleMap is null.
        if (animate) {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(position.latitude, position.longitude), zoom)
            )
        } else {
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(position.latitude, position.longitude), zoom)
            )
        }
    }

    private fun setupCarouselWithoutSelection() {
        ignoreFirstSelections = true
        // Null when no item's content id matches the saved one, and then the carousel gets no
        // selection.
        val selectedCarouselItem = currentMapState.mapItems.firstOrNull { it.contentId == currentMapState.selectedItemContentId }
        Timber.tag(LOG_TAG).d("setupCarouselWithoutSelection. selectedCarouselItem: $selectedCarouselItem")
        mapCarouselHelper.setItems(currentMapState.mapItems, selectedCarouselItem)
        // The timer runs in the holder's scope and lifts the ignore window after 1000 ms.
        launch {
            delay(1000L)
            ignoreFirstSelections = false
        }
    }

    private fun setupButtons() {
        binding.utilityMapExpandButton.setVisible(!isFullscreen)
        binding.utilityMapCollapseButton.setVisible(isFullscreen)
        // Stays hidden once an out-of-range check has disabled it.
        binding.utilityMapLocationButton.setVisible(currentMapState.isLocationButtonEnabled)
    }

    /**
     * The state is captured before the map is destroyed, because captureCurrentState reads the
     * live camera.
     */
    fun onViewRecycled() {
        Timber.tag(LOG_TAG).d("onViewRecycled $bindingAdapterPosition")
        currentMapState = captureCurrentState()
        destroyMap()
    }

    private fun destroyMap() {
        // Only a created map is torn down; removing and nulling the view makes the next bind
        // create a new one.
        if (initializedMap) {
            mapView?.apply {
                onPause()
                onStop()
                onDestroy()
            }
            binding.utilityMapHolder.removeView(mapView)
            mapView = null
            initializedMap = false
        }
    }

    private fun captureCurrentState(): UtilityMapState {
        // Camera target and zoom come from the live map when one exists, otherwise the saved
        // values are kept; the selected id is null when no card is selected.
        return currentMapState.copy(
            mapCenter = googleMap?.cameraPosition?.target?.let {
                GeoPoint(latitude = it.latitude, longitude = it.longitude)
            } ?: currentMapState.mapCenter,
            zoom = googleMap?.cameraPosition?.zoom ?: currentMapState.zoom,
            selectedItemContentId = mapCarouselHelper.getSelectedItem()?.contentId
        )
    }

    private fun onUtilityMapLocationButtonClick() {
        // With permission, the move is animated and the too-far message is shown if needed.
        // Without it, the first tap records the ask and requests permission, and later taps show a
        // dialog pointing to system settings.
        if (activity.hasLocationPermissions()) {
            checkUserDistanceFromDefaultStationLocation(true, animateMovement = true)
        } else {
            if (currentMapState.locationHasBeenAsked) {
                showPermissionDeniedDialog()
            } else {
                currentMapState.locationHasBeenAsked = true
                locationPermissionHandler.requestUserLocation()
            }
        }
    }

    /**
     * Null when the fused location helper has no fix yet.
     */
    private fun getUserCurrentLocation(): Location? = fusedLocationHelper.currentLocation

    private fun showPermissionDeniedDialog() {
        // The positive button opens the app's system settings, where permission can be granted by
        // hand; the negative button only dismisses.
        AlertDialog.Builder(itemView.context)
            .setTitle(R.string.utility_map_location_permission_denied_title)
            .setMessage(R.string.utility_map_location_permission_denied_message)
            .setCancelable(true)
            .setPositiveButton(R.string.utility_map_location_permission_denied_postive_btn) { _, _ ->
                Navigator.openAppSystemSettings(itemView.context)
            }
            .setNegativeButton(R.string.utility_map_location_permission_denied_negative_btn) { _, _ -> }
            .create()
            .show()
    }

    /**
     * A timed banner, separate from the persistent stationTooFarLayout used by the idle check,
     * that fades out after 5 seconds.
     */
    private fun showStationTooFarMessageWithTimer() {
        val context = itemView.context
        binding.stationTooFarLayoutTimer.stationTooFarTextView.text =
            context.getString(
                R.string.utility_map_station_too_far,
                context.getString(AppR.string.api_station)
            )
        binding.stationTooFarLayoutTimer.root.visibility = View.VISIBLE
        // Runs on the main dispatcher because it touches views, unlike the holder's default
        // background context.
        launch(Dispatchers.Main) {
            delay(5000L)
            ViewUtils.fadeOutAnimation(binding.stationTooFarLayoutTimer.root)
        }
    }

    private fun checkCameraDistanceFromStationLocation() {
        // Measures from the camera center, not the user; the return at the default location leaves
        // the whole function, since let is inline.
        val latLngPosition = googleMap?.cameraPosition?.target ?: return
        viciniConfig?.let { config ->
            val stationLocation = config.default_location ?: return
            // A null radius becomes 0, so the camera then always counts as too far away.
            val circleRadius = config.radius ?: 0
            val cameraDistanceFromStationLocation = getCameraLocation(latLngPosition).distanceTo(
                getStationLocation(stationLocation))
            // Inside the radius the persistent banner hides and the search button shows only if a
            // camera move flagged it.
            if (cameraDistanceFromStationLocation < circleRadius) {
                binding.stationTooFarLayout.root.visibility = View.GONE
                binding.searchButton.setVisible(currentMapState.showSearchButton)
            } else {
                hideSearchButtonAndShowStationTooFarMessage()
            }
        }
    }

    private fun hideSearchButtonAndShowStationTooFarMessage() {
        val context = itemView.context
        // Outside the station radius searching is not offered, and the persistent banner replaces
        // the search button.
        binding.searchButton.visibility = View.GONE
        binding.stationTooFarLayout.stationTooFarTextView.text = context.getString(
            R.string.utility_map_station_too_far,
            context.getString(AppR.string.api_station)
        )
        binding.stationTooFarLayout.root.visibility = View.VISIBLE
    }

    private fun changeZoomToFitAllItems() {
        Timber.tag(LOG_TAG).d("changeZoomToFitAllItems")
        // Runs on the UI dispatcher and first waits for any marker drawing to finish, so the fit
        // uses the markers just drawn.
        launch(dispatchers.ui) {
            drawMarkersJob?.join()
            val mapItems = currentMapState.mapItems
            val map = googleMap
            val mapCenter = map?.cameraPosition?.target
            if (mapItems.isEmpty() || mapCenter == null) return@launch
            shouldUpdateZoomWhenMapStopMoving = false
            val bounds = createBounds(mapCenter, mapItems)
            Timber.tag(LOG_TAG).d("bounds: $bounds")
            // These are the width and height of the area newLatLngBounds fits into, with 5 px
            // padding. A 1080 px wide holder with a 120 px filter button gives 780 px, and a 1000
            // px holder with a 300 px carousel gives 400 px.
            val widthPadding = (binding.utilityMapHolder.measuredWidth - binding.utilityMapFilterButton.measuredWidth * 2.5).toInt()
            val heightPadding = binding.utilityMapHolder.measuredHeight - binding.utilityMapCarousel.measuredHeight * 2
            // A zero or negative size, as before the views are measured, skips the fit instead of
            // passing it to the map.
            if (widthPadding <= 0 || heightPadding <= 0) return@launch
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, widthPadding, heightPadding, 5)
            googleMap?.animateCamera(cameraUpdate)
            currentMapState.showSearchButton = false
        }
    }

    /**
     * Each item is mirrored through the center so the camera stays centered while every item fits.
     * Center (45.0, 9.0) and item (45.2, 9.1) add (44.8, 8.9). The center is always included, so
     * the builder never builds from an empty set.
     */
    private fun createBounds(mapCenter: LatLng, mapItems: List<UtilityMapItem>): LatLngBounds {
        val builder: LatLngBounds.Builder = LatLngBounds.Builder()
        builder.include(mapCenter)
        mapItems.forEach { item ->
            builder.include(LatLng(item.location.latitude, item.location.longitude))
            builder.include(
                LatLng(
                    mapCenter.latitude - (item.location.latitude - mapCenter.latitude),
                    mapCenter.longitude - (item.location.longitude - mapCenter.longitude)
                )
            )
        }
        return builder.build()
    }

    private fun getCameraLocation(latLngPosition: LatLng): Location =
        Location("cameraLocation").apply {
            latitude = latLngPosition.latitude
            longitude = latLngPosition.longitude
        }

    private fun getStationLocation(geoPointPosition: GeoPoint): Location =
        Location("defaultStationLocation").apply {
            latitude = geoPointPosition.latitude
            longitude = geoPointPosition.longitude
        }

    private fun sendMapViewEvent() {
        // Called from create, before setupViewHolder has assigned activity, so it waits via
        // waitUntilNotNull with 1000L. The isInitialized check afterwards drops the event if
        // activity is still unset.
        launch(dispatchers.ui) {
            waitUntilNotNull(1000L) { if (::activity.isInitialized) activity else null }
            if (!::activity.isInitialized) return@launch
            analytics.sendMapEvent(
                meta = activity.meta,
                analyticsInfo = createAnalyticsInfo(action = "map_view"),
                dataType = activity.dataType,
                coid = null,
            )
        }
    }

    /**
     * Every map event uses category "vicini" and value 0; the label is empty unless given.
     */
    private fun createAnalyticsInfo(action: String, label: String = ""): AnalyticsInfo {
        return AnalyticsInfo(
            category = "vicini",
            action = action,
            label = label,
            value = 0L
        )
    }

    private fun sendCarouselClickedEvent(item: UtilityMapItem) {
        analytics.sendMapEvent(
            meta = activity.meta,
            analyticsInfo = createAnalyticsInfo(action = "tap_card", label = item.title),
            dataType = activity.dataType,
            coid = item.contentId.toString()
        )
        val bundle = getBundleForViciniItem(item)
        bundle.putAll(clickBundle)
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserTappedNearMeCarousel(bundle))
    }

    private fun sendScrollCardsEvent(item: UtilityMapItem) {
        // Only one system gets the event: pin-driven selections go to the analytics service as
        // scroll_cards, and swipes go to Firebase.
        if (isScrollFromMapClick) {
            analytics.sendMapEvent(
                meta = activity.meta,
                analyticsInfo = createAnalyticsInfo(action = "scroll_cards"),
                dataType = activity.dataType,
                coid = item.contentId.toString()
            )
        } else {
            val bundle = getBundleForViciniItem(item)
            bundle.putAll(interactionBundle)
            firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserScrolledNearMeCarousel(bundle))
        }
    }

    private fun sendMapPinClickedEvent(item: UtilityMapItem) {
        analytics.sendMapEvent(
            meta = activity.meta,
            analyticsInfo = createAnalyticsInfo(action = "tap_pin", label = item.title),
            dataType = activity.dataType,
            coid = item.contentId.toString()
        )
        val bundle = getBundleForViciniItem(item)
        bundle.putAll(interactionBundle)
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserTappedNearMePin(bundle))
    }

    private fun getBundleForViciniItem(item: UtilityMapItem): Bundle {
        // Keys are the dimension enum names, matching the shared interaction and click bundles
        // merged in later.
        val dimensions = createFirebaseCustomDimensionsForViciniItem(item)
        return bundleOf(*dimensions.map {
            it.key.name to it.value
        }.toTypedArray())
    }

    private fun createFirebaseCustomDimensionsForViciniItem(mapItem: UtilityMapItem): Map<FirebaseAnalyticsDimension, String> =
        mutableMapOf<FirebaseAnalyticsDimension, String?>().apply {
            val dateInUTCFormat = HtvDateUtils.getDateInFormat(
                Date(),
                "UTC",
                "yyyy-MM-dd'T'HH:mm:ss"
            )

            // Uppercased with Locale.US so the value does not change with the device language.
            this[FirebaseAnalyticsDimension.MediaType] = mapItem.type?.toUpperCase(Locale.US)
            this[FirebaseAnalyticsDimension.Coid] = mapItem.contentId.toString()
            this[FirebaseAnalyticsDimension.HitTimestamp] = dateInUTCFormat
            this[FirebaseAnalyticsDimension.SourceSite] = mapItem.station
            this[FirebaseAnalyticsDimension.PublishDate] = mapItem.pubDate
            this[FirebaseAnalyticsDimension.PrimaryCollection] = mapItem.collection
            // The collection fills both the primary and all-collections dimensions.
            this[FirebaseAnalyticsDimension.AllCollections] = mapItem.collection
        }
            .filterValues { !it.isNullOrEmpty() }
            .mapValues { it.value ?: "" }

    companion object {
        fun create(
            parent: ViewGroup,
            utilityMapViewModel: UtilityMapViewModel,
            layoutManager: CustomLayoutManager? = null,
            sendAnalytics: Boolean = false
        ): UtilityMapViewHolder {
            // Inflated without attaching, since RecyclerView attaches the item view itself.
            val binding = UnitUtilityMapBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UtilityMapViewHolder(binding, utilityMapViewModel, layoutManager).also { viewHolder ->
                if (sendAnalytics) {
                    viewHolder.sendMapViewEvent()
                }
            }
        }
    }
}
