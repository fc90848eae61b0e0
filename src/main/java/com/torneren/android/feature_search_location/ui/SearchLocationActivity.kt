/*
 * Runs a screen for choosing a location, where the user can use the current location, pick a
 * recent location or search by typing. onCreate inflates the binding and wires the views. It then
 * subscribes to the view model's viewState and events streams and asks the view model for the
 * current and recent locations. Each state is drawn into one shared layout, and most renderers
 * start from resetLayout so that only their own views stay visible. Location permission requests
 * keep a callback in a field until the permission flow reports back through
 * onLocationPermissionRequestFinished.
 */
package com.torneren.android.feature_search_location.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SearchView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.application.permissions.PermissionsActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.location.LocationError
import com.torneren.android.app.utils.location.LocationGetter
import com.torneren.android.app.utils.location.LocationPermissionRequester
import com.torneren.android.app.utils.location.getErrorMessageResId
import com.torneren.android.feature_search_location.R
import com.torneren.android.feature_search_location.databinding.ActivitySearchLocationBinding
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation
import com.torneren.android.feature_search_location.presentation.SearchLocationEvent
import com.torneren.android.feature_search_location.presentation.SearchLocationViewModel
import com.torneren.android.feature_search_location.presentation.SearchLocationViewState
import com.torneren.android.feature_search_location.ui.list.LocationsListAdapter
import com.torneren.android.feature_search_location.utils.SearchLocationGetter
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchLocationActivity : PermissionsActivity(), LocationPermissionRequester,
    SearchView.OnQueryTextListener {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchLocationActivity::class.java)
        }
    }

    private lateinit var binding: ActivitySearchLocationBinding
    /**
     * Holds the callback for the one pending permission request. A second request made before the
     * result arrives replaces the first callback.
     */
    private var onLocationPermissionResultCallback: ((isGranted: Boolean) -> Unit)? = null
    private val viewModel by viewModel<SearchLocationViewModel>()

    /**
     * Both adapters send clicks to the same handler and differ only in whether they show an icon.
     * The handler is bound as a method reference, so the adapters can be built at construction
     * time, before onCreate.
     */
    private val searchLocationsAdapter = LocationsListAdapter(
        showIcon = false,
        onListItemClick = this::onLocationItemClick
    )
    private val recentLocationsAdapter = LocationsListAdapter(
        showIcon = true,
        onListItemClick = this::onLocationItemClick
    )

    /**
     * Built lazily, so the getter is first created when the use-my-location button is tapped
     * rather than during field initialisation.
     */
    private val locationGetter: LocationGetter by lazy {
        SearchLocationGetter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // Both observers are registered first, and only then does the initial request run.
        doOnChange(viewModel.viewState, this::onViewStateChanged)
        doOnChange(viewModel.events, this::handleEvents)
        viewModel.showCurrentAndRecentLocations()
    }

    private fun setupViews() {
        setupToolbar()
        setupClickListeners()
        setupRecyclerViews()
        setupSearchView()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun setupClickListeners() {
        binding.useMyLocationMessageButton.setOnClickListener {
            // The view model's callback is passed in, so the location result goes to the view
            // model and not to this activity.
            locationGetter.requestCurrentLocation(viewModel.locationGetterCallback)
        }
        binding.currentLocationLayout.setOnClickListener {
            viewModel.selectCurrentLocation()
        }
        binding.searchLocationErrorTimeoutView.setOnClickListener {
            tryToSearchAgain()
        }
        binding.searchLocationErrorView.setOnClickListener {
            tryToSearchAgain()
        }
    }

    /**
     * Retries with the text currently in the search view, so both error views repeat the last
     * query.
     */
    private fun tryToSearchAgain() {
        viewModel.searchLocation(
            query = binding.searchView.query.toString()
        )
    }

    private fun setupRecyclerViews() {
        setupRecentLocationRecyclerView()
        setupSearchLocationRecyclerView()
    }

    private fun setupRecentLocationRecyclerView() {
        binding.recentsLocationRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.recentsLocationRecyclerView.adapter = recentLocationsAdapter
    }

    private fun setupSearchLocationRecyclerView() {
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The custom divider drawable is applied only if the resource resolves; otherwise the
        // decoration keeps its default.
        ContextCompat.getDrawable(this, R.drawable.location_list_item_divider)
            ?.let(divider::setDrawable)
        binding.locationsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@SearchLocationActivity)
            addItemDecoration(divider)
            // With no item animator, list replacements are drawn without change animations.
            itemAnimator = null
            adapter = searchLocationsAdapter
        }
    }

    private fun setupSearchView() {
        binding.searchView.setOnQueryTextListener(this)
    }

    private fun onLocationItemClick(location: ZipAndFormattedNameLocation) {
        viewModel.selectZip(location.zip)
    }

    private fun onViewStateChanged(viewState: SearchLocationViewState) {
        when (viewState) {
            is SearchLocationViewState.ListLoading -> showListLoading()
            is SearchLocationViewState.FullScreenLoading -> showFullScreenLoading()
            is SearchLocationViewState.ShowFailureMessage -> showFailureMessage(viewState.isTimeOut)
            is SearchLocationViewState.ShowEmptyListMessage -> showEmptyListMessage()
            is SearchLocationViewState.ShowSearchedLocationList -> showSearchedLocationList(
                viewState
            )
            is SearchLocationViewState.ShowCurrentAndRecentLocations -> showCurrentAndRecentLocations(
                viewState.currentLocation,
                viewState.recentZipLocations
            )
        }
    }

    private fun showListLoading() {
        resetLayout()
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * resetLayout is not called here, so whatever was visible stays in place under the fade
     * background and spinner.
     */
    private fun showFullScreenLoading() {
        binding.loadingFadeBackground.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * isTimeout chooses between the two error views. Tapping either one starts the same retry.
     */
    private fun showFailureMessage(isTimeout: Boolean) {
        resetLayout()

        if (isTimeout) {
            binding.searchLocationErrorTimeoutView.visibility = View.VISIBLE
        } else {
            binding.searchLocationErrorView.visibility = View.VISIBLE
        }
    }

    private fun showEmptyListMessage() {
        resetLayout()
        // Clears the adapter so that stale results are not kept behind the no-results message.
        searchLocationsAdapter.updateList(listOf())
        binding.noLocationFoundMessageTV.visibility = View.VISIBLE
    }

    private fun showSearchedLocationList(
        viewState: SearchLocationViewState.ShowSearchedLocationList
    ) {
        resetLayout()
        searchLocationsAdapter.updateList(viewState.data)
        binding.locationsRecyclerView.visibility = View.VISIBLE
        // The announcement includes the result count, so three results are read as "3 results
        // available".
        binding.locationsRecyclerView.announceForAccessibility(
            "${viewState.data.size} results available"
        )
    }

    private fun showCurrentAndRecentLocations(
        currentLocation: String?,
        recentZipLocations: List<ZipAndFormattedNameLocation>?
    ) {
        resetLayout()
        showCurrentLocationIfPossible(currentLocation)
        showRecentLocations(recentZipLocations)
    }

    private fun showCurrentLocationIfPossible(currentLocation: String?) {
        // A null or "" current location shows the use-my-location button instead of the
        // current-location row.
        if (currentLocation.isNullOrEmpty()) {
            binding.useMyLocationMessageButton.visibility = View.VISIBLE
        } else {
            binding.recentLocationTextView.text = currentLocation
            binding.currentLocationLayout.visibility = View.VISIBLE
        }
    }

    private fun showRecentLocations(recentZipLocations: List<ZipAndFormattedNameLocation>?) {
        // For a null or empty list, the recents section stays hidden (resetLayout already hid it)
        // and the adapter keeps its previous contents.
        if (!recentZipLocations.isNullOrEmpty()) {
            recentLocationsAdapter.updateList(recentZipLocations)
            binding.recentsLocationLayout.visibility = View.VISIBLE
        }
    }

    private fun handleEvents(event: SearchLocationEvent) {
        when (event) {
            is SearchLocationEvent.ShowLocationErrorMessage -> showLocationGetterErrorDialog(event.errorType)
            is SearchLocationEvent.CloseActivity -> finish()
        }
    }

    private fun showLocationGetterErrorDialog(errorType: LocationError) {
        // Both loading indicators are hidden here directly because this path does not go through
        // resetLayout. The dialog can be cancelled, and OK only dismisses it.
        binding.progressBar.visibility = View.GONE
        binding.loadingFadeBackground.visibility = View.GONE
        AlertDialog
            .Builder(this)
            .setMessage(errorType.getErrorMessageResId())
            .setCancelable(true)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Hides every view that depends on state. Each renderer that calls this then shows only its
     * own views.
     */
    private fun resetLayout() {
        binding.progressBar.visibility = View.GONE
        binding.loadingFadeBackground.visibility = View.GONE
        binding.useMyLocationMessageButton.visibility = View.GONE
        binding.currentLocationLayout.visibility = View.GONE
        binding.recentsLocationLayout.visibility = View.GONE
        binding.locationsRecyclerView.visibility = View.GONE
        binding.noLocationFoundMessageTV.visibility = View.GONE
        binding.searchLocationErrorTimeoutView.visibility = View.GONE
        binding.searchLocationErrorView.visibility = View.GONE
    }

    /**
     * Submitting and typing both run a search, and returning false from either leaves the default
     * handling to the SearchView.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        viewModel.searchLocation(query)
        return false
    }

    override fun onQueryTextChange(query: String): Boolean {
        // Runs on every text change, including clearing the field, in which case the empty query
        // is passed to the view model.
        viewModel.searchLocation(query)
        return false
    }

    override fun askForLocationPermission(onResult: (isGranted: Boolean) -> Unit) {
        // Stores the callback before the request starts so that
        // onLocationPermissionRequestFinished can reach it when the inherited flow reports back.
        onLocationPermissionResultCallback = onResult
        askForLocationPermissionsWithRationaleIfNeeded(85, false)
    }

    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        // The request code is ignored. The grant state is read fresh from hasLocationPermissions,
        // and the callback is then cleared so it runs at most once.
        val hasPermission = hasLocationPermissions()
        onLocationPermissionResultCallback?.invoke(hasPermission)
        onLocationPermissionResultCallback = null
    }
}
