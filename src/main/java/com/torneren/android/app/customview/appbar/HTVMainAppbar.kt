/*
 * A toolbar that shows the station logo, an optional title, the current temperature and icon, and
 * an alert count that opens or closes an alerts dropdown held by an ActionbarTray. It follows the
 * host lifecycle: it registers on the event bus on start and unregisters on stop, and while
 * registered the sticky HeaderDataUpdatedEvent feeds alerts, weather and nowcast data through
 * updateHeaderData. Each piece is compared with a cached copy, and only a changed piece reaches
 * the views and the tray. Dropdown state is kept per instance and in companion fields shared by
 * every instance, which onResume uses to match the last state shown anywhere in the app.
 * displayActionbarAlerts must attach the tray before the dropdown can open or close.
 */
package com.torneren.android.app.customview.appbar

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsDimension
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.support.events.HeaderDataUpdatedEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.WeatherIconResourceStore
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import torneren.android.feature_common.R
import torneren.android.feature_common.databinding.AppbarMainBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The JvmOverloads constructor lets layout inflation pass attrs, and the style defaults to the
 * AppCompat toolbar style.
 */
class HTVMainAppbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) :
    Toolbar(context, attrs, defStyleAttr), LifecycleObserver, KoinComponent {
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()

    /**
     * The fields below live in the companion, so every HTVMainAppbar in the process reads and
     * writes the same values.
     */
    companion object {
        private const val NO_DROPDOWN = 0
        private const val ALERTS_DROPDOWN = 1

        // Holds the dropdown state last set by any instance, and onResume reads it to bring this
        // instance into line.
        private var appCurrentActiveDropdown = NO_DROPDOWN
        // Turns false the first time any instance opens the alerts dropdown, and from then on
        // incoming alerts no longer open it on their own.
        private var appAlertsNeverShown = true
    }

    private val analyticsService: IAnalyticsService by inject()
    private val navigator: INavigator by inject()
    private val stationResourceResolver: StationResourceResolver by inject()
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()
    private val weatherIconResourceStore: WeatherIconResourceStore by inject()

    /**
     * The cached values let repeated header events skip view work, and cachedAlerts also decides
     * whether a tap may open the dropdown.
     */
    private var cachedAlerts: Array<NewsAlert>? = null
    private var cachedWeather: SimpleWeather? = null
    private var cachedNowcast: NowcastData? = null
    private var currentActiveDropdown = NO_DROPDOWN
    private var actionbarTray: ActionbarTray? = null

    /**
     * Assigned only in onFinishInflate, so calling any method that touches a view on an appbar
     * that was never inflated from XML throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AppbarMainBinding

    /**
     * Read inside the click listener each time the icon is tapped, so changing it takes effect
     * without setting a new listener.
     */
    var weatherClickEnabled: Boolean = true

    var htvActivity: HTVActivity? = null

    /**
     * Whether the dropdown panel should start in the collapsed state.
     */
    var shouldDropdownStartCollapsed = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AppbarMainBinding.bind(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Because the subscriber is sticky, registering here delivers the last posted
        // HeaderDataUpdatedEvent at once, so the header is filled on every start.
        this.registerToEventBus()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // For example, if another screen expanded the alerts (shared value ALERTS_DROPDOWN) while
        // this one is NO_DROPDOWN, this instance expands too, unless shouldDropdownStartCollapsed
        // is set, which skips the sync entirely.
        if (!shouldDropdownStartCollapsed && appCurrentActiveDropdown != currentActiveDropdown) {
            when (appCurrentActiveDropdown) {
                ALERTS_DROPDOWN -> showAlertsDropdown()
                NO_DROPDOWN -> hideAlertsDropdown()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // After this call a stopped screen gets no header updates until its next start.
        this.unregisterFromEventBus()
    }

    fun displayWeatherIcon() {
        binding.mainAppbarForecastBt.visibility = View.VISIBLE
    }

    fun displayActionbarAlerts(actionbarTray: ActionbarTray) {
        this.actionbarTray = actionbarTray
        displayWeatherIcon()
        binding.mainAppbarAlertsView.visibility = View.VISIBLE
        // Each tap sends one event to the analytics service and one to Firebase, then toggles the
        // dropdown.
        binding.mainAppbarAlertsIconIV.setOnClickListener {
            analyticsService.sendEvent(
                htvActivity?.meta,
                AnalyticsInfo(
                    "navigation",
                    "header",
                    "alerts",
                    0L
                )
            )

            val params = Bundle()
            params.putString(
                FirebaseAnalyticsDimension.EventCategory.name,
                "Header Nav"
            )
            params.putString(
                FirebaseAnalyticsDimension.EventAction.name,
                "Alert Icon"
            )
            firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserInteractedWithAlertIcon(params))

            // An open dropdown always closes, but it opens only when alerts have arrived and the
            // list is not empty, so a tap before the first event or with zero alerts does nothing.
            if (currentActiveDropdown == ALERTS_DROPDOWN) {
                hideAlertsDropdown()
            } else {
                cachedAlerts?.let {
                    if (it.isNotEmpty()) {
                        showAlertsDropdown()
                    }
                }
            }
        }
    }

    fun displayStationLogo() {
        val appbarLogoResId = stationResourceResolver.getAppbarLogoDrawableResId()
        val logo = ContextCompat.getDrawable(context, appbarLogoResId)
        binding.appbarLogoIV.setImageDrawable(logo)
    }

    // Called on sticky as we can have the latest state pushed.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onHeaderDataUpdatedEvent(evt: HeaderDataUpdatedEvent) {
        this.logEventReceived(evt)
        updateHeaderData(evt.headerData)
    }

    /**
     * Changes the title of the appbar and displays the title
     *
     * @param newTitle Text of the new title
     */
    fun setAppbarTitle(newTitle: String) {
        binding.appbarTitleTV.text = newTitle
        binding.appbarTitleTV.visibility = View.VISIBLE
    }

    /**
     * Hides the app logo in the appbar view
     */
    fun hideLogo() {
        binding.appbarLogoIV.visibility = View.GONE
    }

    /**
     * Alerts are handled first, and their path may open or close the dropdown before the weather
     * and nowcast are updated.
     */
    private fun updateHeaderData(data: HeaderAlertsData) {
        updateNewsAlerts(data.alertbar.alerts.toTypedArray())
        updateWeather(data.weather)
        updateNowcast(data.nowcast)
    }

    private fun showAlertsDropdown() {
        // The return below leaves showAlertsDropdown itself, so a second call while the dropdown
        // is already open changes nothing.
        actionbarTray?.let { tray ->
            if (currentActiveDropdown == ALERTS_DROPDOWN) return

            binding.mainAppbarAlertsIconIV.contentDescription =
                resources.getString(R.string.appbar_alerts_desc) + " expanded"

            binding.mainAppbarAlertsCaret.visibility = View.VISIBLE
            binding.mainAppbarAlertsCountTV.visibility = View.INVISIBLE

            tray.showDropdown()

            // Both the instance and the shared state are updated so other appbars match this one
            // on resume, and the never-shown flag is cleared for good.
            currentActiveDropdown = ALERTS_DROPDOWN
            appCurrentActiveDropdown = ALERTS_DROPDOWN
            appAlertsNeverShown = false

        } ?: run {
            // Timber.tag only applies to the next log call, which is the warning below.
            Timber.tag(LOG_TAG)
            Timber.w("trying to show alerts dropdown with no tray")
        }
    }

    private fun hideAlertsDropdown() {
        // Mirrors showAlertsDropdown: it does nothing unless this instance has the dropdown open.
        actionbarTray?.let { tray ->
            if (currentActiveDropdown != ALERTS_DROPDOWN) return

            binding.mainAppbarAlertsIconIV.contentDescription =
                resources.getString(R.string.appbar_alerts_desc) + " collapsed"

            binding.mainAppbarAlertsCaret.visibility = View.INVISIBLE
            binding.mainAppbarAlertsCountTV.visibility = View.VISIBLE

            tray.hideDropdown()

            // appAlertsNeverShown is not reset here, so closing the dropdown never brings back the
            // auto-open.
            currentActiveDropdown = NO_DROPDOWN
            appCurrentActiveDropdown = NO_DROPDOWN

        } ?: run {
            Timber.tag(LOG_TAG)
            Timber.w("trying to hide alerts dropdown with no tray")
        }
    }

    private fun updateNowcast(nowcast: NowcastData?) {
        // Nowcast can be null here. A non-null value equal to the cached one is ignored.
        if (nowcast == null && cachedNowcast == null) {
            return
        }

        if (nowcast != null && nowcast == cachedNowcast) {
            return
        }

        cachedNowcast = nowcast

        actionbarTray?.updateNowcast(nowcast)
    }

    private fun updateWeather(weather: SimpleWeather?) {
        // Weather can be null here. A value equal to the cached one is ignored.
        if (weather == null || weather == cachedWeather) {
            return
        }
        cachedWeather = weather
        val temp = weather.current.temp_f

        // For example, a temp_f of 72 is shown as " 72°".
        val tempFormat = " " + temp + "\u00b0"
        binding.mainAppbarForecastTempTV.text = tempFormat

        val weatherIconName = weather.current.icon_name
        // The icon group id is written to the injected store so that code sharing the store can
        // read the last header icon.
        weatherIconResourceStore.weatherIconResId =
            weatherDrawableResolver.findWeatherIconInWeatherIconGroup(
                weatherIconName
            )
        val weatherIconResId = weatherDrawableResolver.getWeatherIconDrawableResId(
            weatherIconName
        )
        binding.mainAppbarForecastIcon.setImageResource(weatherIconResId)

        val weatherDescriptionResId =
            weatherDrawableResolver.getWeatherIconAccessibilityText(weatherIconName)
        val weatherDescription = context.getString(weatherDescriptionResId)

        // The spoken label joins the weather label, the icon's description text and the
        // temperature string.
        binding.mainAppbarForecastBt.contentDescription =
            context.getString(R.string.appbar_weather_desc) + ": " + weatherDescription + ": " + tempFormat
        // A fresh listener is set each time the weather changes, and it replaces the earlier one.
        binding.mainAppbarForecastBt.setOnClickListener {
            if (weatherClickEnabled) {
                analyticsService.sendEvent(
                    htvActivity?.meta,
                    AnalyticsInfo(
                        "navigation",
                        "header",
                        "weather",
                        0L
                    )
                )
                firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserInteractedWithWeatherIcon())
                navigator.startWeatherActivity(context)
            }
        }
    }

    private fun updateNewsAlerts(alerts: Array<NewsAlert>) {
        // Alerts equal by content to the cached ones are ignored.
        if (alerts.contentEquals(cachedAlerts)) {
            return
        }
        cachedAlerts = alerts

        // The count is written even when it is 0, so the badge can show "0" while the description
        // says "No alerts".
        binding.mainAppbarAlertsCountTV.text = alerts.size.toString()
        binding.mainAppbarAlertsCountTV.contentDescription =
            if (alerts.isNotEmpty()) "${alerts.size} alerts" else "No alerts"

        actionbarTray?.run {
            this.updateAlertsData(alerts)

            // For example, the first non-empty list opens the dropdown while no instance has shown
            // it yet, later non-empty lists only refresh the tray, and an empty list closes it.
            if (alerts.isNotEmpty() && appAlertsNeverShown) {
                showAlertsDropdown()
            } else if (alerts.isEmpty()) {
                hideAlertsDropdown()
            }
        }
    }
}
