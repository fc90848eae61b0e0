/*
 * Base activity for screens with the main appbar. Subclasses supply the appbar view id and an
 * optional actionbar tray fragment id, then call setupAppbar. It installs the appbar as the
 * support action bar and ties it to the lifecycle. It can also turn on alerts, a title, up
 * navigation and weather click. When alerts are on, they are enabled again on each resume after
 * the first, and taps on the home item are reported to analytics.
 */
package com.torneren.android.app.activity

import android.view.MenuItem
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.customview.appbar.ActionbarTray
import com.torneren.android.app.customview.appbar.HTVMainAppbar

abstract class HTVMainAppbarActivity : HTVActivity() {

    abstract val appbarId: Int
    abstract val actionbarTrayId: Int?

    var appbar: HTVMainAppbar? = null

    private var shouldEnableAlerts: Boolean = false
    /**
     * Cleared on the first resume that has alerts on, so that only later resumes enable alerts
     * again.
     */
    private var firstOnResume: Boolean = true

    override fun onResume() {
        super.onResume()
        if(shouldEnableAlerts) {
            if (firstOnResume) {
                firstOnResume = false
            } else {
                setAppbarAlertsEnabled()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home) {
            firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserInteractedWithStationLogo())
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Prepares the appbar. When a title is given, enables up navigation and weather click
     * and replaces the station logo with the title.
     */
    protected fun setupAppbar(
            enableAlerts: Boolean = false,
            weatherClickEnabled: Boolean = false,
            title: String? = null,
            shouldDropdownStartCollapsed: Boolean = false) {

        // prepareAppbar must run first, because the later steps read the appbar and the support
        // action bar that it installs.
        prepareAppbar(shouldDropdownStartCollapsed)
        this.shouldEnableAlerts = enableAlerts
        if(enableAlerts) {
            setAppbarAlertsEnabled()
        }
        title?.let {
            setAppbarWeatherClickEnabled(weatherClickEnabled)
            hideAppbarLogoAndSetTitle(title)
            setAppbarUpEnabled()
        }
    }

    private fun prepareAppbar(shouldDropdownStartCollapsed: Boolean) {
        // If no view has appbarId, appbar is set to null and the appbar-based steps do nothing.
        appbar = findViewById<HTVMainAppbar>(appbarId)?.also { appbar ->
            appbar.htvActivity = this
            appbar.shouldDropdownStartCollapsed = shouldDropdownStartCollapsed
            setSupportActionBar(appbar)
            lifecycle.addObserver(appbar)
            appbar.displayStationLogo()
        }
    }

    private fun hideAppbarLogoAndSetTitle(title: String) {
        appbar?.let { appbar ->
            appbar.hideLogo()
            appbar.setAppbarTitle(title)
        }
    }

    private fun setAppbarWeatherClickEnabled(enabled: Boolean) {
        appbar?.weatherClickEnabled = enabled
    }

    private fun setAppbarUpEnabled() {
        supportActionBar?.let { actionBar ->
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(stationResourceResolver.getAppbarUpIndicatorDrawableResId())
        }
    }

    private fun setAppbarAlertsEnabled() {
        actionbarTrayId?.let {
            // With no tray id, or no fragment under that id, the alerts are skipped.
            supportFragmentManager.findFragmentById(it) as ActionbarTray?
        }?.let { tray ->
            appbar?.displayActionbarAlerts(tray)
        }
    }
}
