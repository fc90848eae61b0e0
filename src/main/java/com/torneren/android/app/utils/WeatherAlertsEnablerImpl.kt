/*
 * Turns storm-approaching and nearby-lightning alerts on or off through the alert manager. Only
 * when that request returns true does it update the severe weather store and analytics and, if
 * asked, schedule the background location jobs. The severe weather toggle makes no request, so it
 * always writes the store and analytics.
 */
package com.torneren.android.app.utils

import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.feature_severe_weather.SevereWeatherStore
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_df_onboarding.domain.WeatherAlertsEnabler

import timber.log.Timber

/**
 * Registers or unregisters the weather alerts. The setting is saved, reported to analytics and
 * the background worker is scheduled only when the request returned true; otherwise the stored
 * value keeps its previous state.
 */

internal class WeatherAlertsEnablerImpl(
    private val twcAlertManager: TwcAlertManager,
    private val brazeAnalytics: BrazeAnalytics,
    private val severeWeatherStore: SevereWeatherStore
): WeatherAlertsEnabler {

    override suspend fun toggleStormApproachingAlerts(
        enabled: Boolean,
        needFreshLocation: Boolean,
        startBackgroundWorker: Boolean
    ): Boolean {
        // Timber.tag applies only to the next log call, so it is set again before the closing log
        // below.
        Timber.tag(LOG_TAG)
        Timber.d("toggleStormApproachingAlerts enabled: $enabled")
        var requestSuccessful = false
        // Only registering uses needFreshLocation; unregistering ignores it.
        when (enabled) {
            true -> requestSuccessful = twcAlertManager.registerForStormApproaching(needFreshLocation)
            false -> requestSuccessful = twcAlertManager.unregisterForStormApproaching()
        }
        // For example, enabled = true with a registration that returns false leaves
        // isStormApproachingEnabled unchanged and reports nothing to analytics.
        if (requestSuccessful) {
            severeWeatherStore.isStormApproachingEnabled = enabled
            brazeAnalytics.setStormApproachingOn(enabled)
            // Jobs are scheduled only after a successful request, and only when the caller passes
            // startBackgroundWorker = true.
            if (startBackgroundWorker) HTVBackgroundLocationWorker.scheduleJobs()
        }
        Timber.tag(LOG_TAG)
        Timber.d("toggleStormApproachingAlerts requestSuccessful: $requestSuccessful")
        // The caller can tell that the toggle did not take effect only from this false result,
        // since no exception is thrown here.
        return requestSuccessful
    }

    override suspend fun toggleLightningNearbyAlerts(
        enabled: Boolean,
        needFreshLocation: Boolean,
        startBackgroundWorker: Boolean
    ): Boolean {
        Timber.tag(LOG_TAG)
        Timber.d("toggleLightningNearbyAlerts enabled: $enabled")
        var requestSuccessful = false
        // This follows the storm path step for step, but uses the lightning register and
        // unregister calls and the lightning store flag.
        when (enabled) {
            true -> requestSuccessful = twcAlertManager.registerForNearbyLightning(needFreshLocation)
            false -> requestSuccessful = twcAlertManager.unregisterForNearbyLightning()
        }
        if (requestSuccessful) {
            severeWeatherStore.isLightningNearbyEnabled = enabled
            brazeAnalytics.setLightningNearbyOn(enabled)
            if (startBackgroundWorker) HTVBackgroundLocationWorker.scheduleJobs()
        }
        Timber.tag(LOG_TAG)
        Timber.d("toggleLightningNearbyAlerts requestSuccessful: $requestSuccessful")
        return requestSuccessful
    }

    /**
     * Not suspending and without a request, so the follow-me flag and analytics are set
     * unconditionally, whatever the outcome elsewhere.
     */
    override fun toggleSevereWeatherAlerts(
        enabled: Boolean,
        startBackgroundWorker: Boolean
    ) {
        severeWeatherStore.isFollowMeEnabled = enabled
        brazeAnalytics.setFollowMeWeatherOn(enabled)
        // The zip refresh runs on both enable and disable, after the analytics flag is set.
        brazeAnalytics.refreshUserSevereWeatherZips()
        if (startBackgroundWorker) HTVBackgroundLocationWorker.scheduleJobs()
    }
}
