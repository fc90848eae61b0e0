/*
 * Switches the three weather alert kinds on or off. The storm and lightning toggles suspend and
 * report success, while the severe-weather toggle returns nothing. A caller that changes several
 * kinds can pass startBackgroundWorker false to each and schedule the jobs once itself.
 */
package com.torneren.android.feature_df_onboarding.domain

/**
 * Turns the weather alerts on or off. The storm and lightning toggles register with the alerts
 * service and return whether that worked; startBackgroundWorker schedules the background location
 * jobs after a change.
 */
interface WeatherAlertsEnabler {

    suspend fun toggleStormApproachingAlerts(
        enabled: Boolean,
        needFreshLocation: Boolean,
        startBackgroundWorker: Boolean
    ): Boolean

    suspend fun toggleLightningNearbyAlerts(
        enabled: Boolean,
        needFreshLocation: Boolean,
        startBackgroundWorker: Boolean
    ): Boolean

    fun toggleSevereWeatherAlerts(
        enabled: Boolean,
        startBackgroundWorker: Boolean
    )
}
