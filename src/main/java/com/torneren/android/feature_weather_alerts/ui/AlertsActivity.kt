package com.torneren.android.feature_weather_alerts.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnefen.android.hub.androidutils.miscellaneous.setVisible
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.feature_weather_alerts.R
import com.torneren.android.feature_weather_alerts.databinding.ActivityAlertsBinding
import com.torneren.android.feature_weather_alerts.domain.models.WeatherAlert
import com.torneren.android.feature_weather_alerts.domain.models.WeatherAlertsForLocation
import com.torneren.android.feature_weather_alerts.presentation.AlertsViewModel
import com.torneren.android.feature_weather_alerts.presentation.AlertsViewModel.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen listing the weather alerts for one location; it reads its appbar title and ad tag from
 * the extras set by createIntent, with defaults when they are absent.
 */
class AlertsActivity : HTVMainAppbarActivity() {

    private lateinit var binding: ActivityAlertsBinding

    override val appbarId = R.id.alertsAppbar

    override val actionbarTrayId: Int? = null

    override val mobileAdhesionAdContainerId: Int = R.id.alertsAdFragContainer

    private val alertsViewModel: AlertsViewModel by viewModel()
    private val alertsAdapter = AlertsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlertsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falling back to defaults lets the screen open from an Intent built without createIntent.
        val appbarTitle = intent.getStringExtra(INTENT_EXTRA_APPBAR_TITLE) ?: "Alerts"
        val adsTag = intent.getStringExtra(INTENT_EXTRA_ADS_TAG) ?: "weather/alerts"
        setupAppbar(title = appbarTitle)
        setupMeta(adsTag)
        setupMobileAdhesionAd()
        setupRecyclerView()
        setupClickListeners()
        // The observer is registered before refreshAlerts so the Loading state it triggers also
        // reaches the UI.
        doOnChange(alertsViewModel.getViewState(), ::onViewStateChanged)
        alertsViewModel.refreshAlerts()
    }

    /**
     * The same ad tag fills the DFP tag, section and ad category, while the analytics category
     * stays fixed whatever tag is passed in.
     */
    private fun setupMeta(adTag: String) {
        meta = Meta(
            analytics_cat = "weather/alerts",
            ad_dfp_tagV2 = adTag,
            section = adTag,
            ad_cat = adTag
        )
        dataType = "channel"
    }

    private fun setupRecyclerView() {
        binding.alertsRecycler.layoutManager = LinearLayoutManager(this)
        binding.alertsRecycler.adapter = alertsAdapter
    }

    private fun setupClickListeners() {
        binding.alertsErrorView.setOnClickListener {
            alertsViewModel.onErrorViewClicked()
        }
    }

    private fun onViewStateChanged(viewState: ViewState) {
        when (viewState) {
            is ViewState.Error -> {
                showErrorUI()
            }
            is ViewState.Loading -> {
                showLoading()
            }
            is ViewState.ShowingAlerts -> {
                displayAlerts(viewState.alertsData)
            }
        }
    }

    private fun showLoading() {
        setViewsVisibilities(showLoading = true)
    }

    private fun showNoAlerts() {
        setViewsVisibilities(showNoAlerts = true)
    }

    private fun showErrorUI() {
        setViewsVisibilities(showError = true)
    }

    /**
     * Every view is set on each call and all flags default to false, so naming one flag shows that
     * view alone and hides the rest.
     */
    private fun setViewsVisibilities(
        showRecycler: Boolean = false,
        showLoading: Boolean = false,
        showError: Boolean = false,
        showNoAlerts: Boolean = false
    ) {
        binding.alertsLoadingView.setVisible(showLoading)
        binding.alertsRecycler.setVisible(showRecycler)
        binding.alertsErrorView.setVisible(showError)
        binding.noAlertsView.setVisible(showNoAlerts)
    }

    /**
     * The location name is set even when the list is empty, and the screen view is sent for both
     * the list and the empty outcome, but never for Error or Loading.
     */
    private fun displayAlerts(weatherAlertsForLocation: WeatherAlertsForLocation) {

        setAlertsLocationName(weatherAlertsForLocation.locationName)
        // A missing alerts list is handled like an empty one and shows the no-alerts view.
        weatherAlertsForLocation.alerts.makeSafe().let { alerts ->
            if (alerts.isNotEmpty()) {
                displayAlerts(alerts)
            } else {
                showNoAlerts()
            }
        }
        sendScreenViewAnalytics()
    }

    private fun setAlertsLocationName(locationName: String) {
        binding.alertsLocationTV.text = locationName
    }

    /**
     * Overload taking the list itself; the one above takes the whole location result and decides
     * between the list and the empty view.
     */
    private fun displayAlerts(newAlerts: List<WeatherAlert>) {
        setViewsVisibilities(showRecycler = true)
        alertsAdapter.setItems(newAlerts)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // The home item finishes the screen and is then passed to the superclass anyway, whose
        // handling decides the return value.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        private const val INTENT_EXTRA_APPBAR_TITLE = "appBarTitle"
        private const val INTENT_EXTRA_ADS_TAG = "adTag"

        fun createIntent(
            context: Context,
            appbarTitle: String,
            adTag: String
        ): Intent {
            return Intent(context, AlertsActivity::class.java).apply {
                putExtra(INTENT_EXTRA_APPBAR_TITLE, appbarTitle)
                putExtra(INTENT_EXTRA_ADS_TAG, adTag)
            }
        }
    }
}
