/*
 * Opens the location disclaimer screen when the version stored as accepted is lower than the
 * version in the app config. Once startMonitoring registers it for activity lifecycle and event
 * bus callbacks, each resume of a non-exempt HTVActivity that has location permission can trigger
 * a check. The shouldKeepChecking flag limits this to one check until a background or
 * config-update event re-arms it. Accepting stores the version and posts
 * LocationDisclaimerAgreedEvent, which FusedLocationApiHelper uses to restart location updates.
 * hasUserAcceptedDisclaimer feeds checkForErrorInLocationCapabilities.
 */
package com.torneren.android.app.utils.location

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.support.events.AppConfigUpdatedEvent
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.LocationDisclaimerAgreedEvent
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.DefaultActivityLifecycleCallbacks
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_df_onboarding.ui.OnboardingConversationActivity
import com.torneren.android.feature_location_disclaimer.ui.LocationDisclaimerActivity
import com.torneren.android.feature_splash.SplashActivity
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Handles watching for if we need to show a disclaimer and if so,
 * delegating it
 *
 **/
object LocationDisclaimerManager : ILocationDisclaimerManager, Application.ActivityLifecycleCallbacks {

    /**
     * Read on each use, so the Application instance is not read before it exists.
     */
    val app get() = com.torneren.android.app.application.Application.INSTANCE

    /**
     * Starts as true, so the first eligible resume after launch runs a check.
     */
    private var shouldKeepChecking: Boolean = true

    // Way to not implement all the default methods of ActivtyLifecycleCallbacks
    private val defaultCallbacks = DefaultActivityLifecycleCallbacks()

    /**
     * Recomputed on every read from prefs and config. For example, stored 2 and config 3 gives
     * false.
     */
    override val hasUserAcceptedDisclaimer: Boolean
        get() = !hasDisclaimersToShow()

    /**
     * Registers with both the lifecycle callbacks and the event bus; stopMonitoring undoes both.
     */
    override fun startMonitoring() {
        app.registerActivityLifecycleCallbacks(this)
        registerToEventBus(this)
    }

    override fun stopMonitoring() {
        app.unregisterActivityLifecycleCallbacks(this)
        unregisterFromEventBus(this)
    }

    override fun onActivityResumed(activity: Activity) {
        if (shouldKeepChecking) {
            // Only check once per app session unless user goes to background or
            // new config arrives

            if (activity is HTVActivity) {
                // Only use the location disclaimer if they already have permissions
                if (activity.hasLocationPermissions()) {
                    // Exempt screens return without clearing shouldKeepChecking, so the next
                    // eligible screen still checks.
                    when (activity) {
                        // The following activities are exempted from the check
                        is SplashActivity,
                        is LocationDisclaimerActivity,
                        is OnboardingConversationActivity ->
                            return

                        else ->
                            checkDisclaimers()
                    }
                }
            }
        }
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onAppBackground(event: AppStateEvent.OnAppBackgroundedEvent) {
        // Re-arms the check for the next resumed activity after the app returns.
        shouldKeepChecking = true
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onAppConfigUpdated(event: AppConfigUpdatedEvent) {
        // A new config may carry a higher disclaimer version, so the check is allowed to run
        // again.
        shouldKeepChecking = true
    }

    private fun checkDisclaimers() {
        Timber.tag(LOG_TAG)
        Timber.i("checking if we need to show a location disclaimer update")

        // Cleared before the comparison, so even when nothing is shown no further check runs until
        // the flag is re-armed.
        shouldKeepChecking = false
        if (hasDisclaimersToShow()) {
            showLocationDisclaimer()
        }
    }

    private fun hasDisclaimersToShow(): Boolean {
        val acceptedVersion = SharedPrefsUtils.agreedToLocationDisclaimerVersion
        // A missing config yields -1, so any stored version of -1 or higher counts as accepted.
        // For example, stored 2 against released 3 gives 2 < 3, so the disclaimer is shown.
        val latestReleasedVersion = app.appConfig?.location_disclaimer_version ?: -1
        return acceptedVersion < latestReleasedVersion
    }

    private fun showLocationDisclaimer() {
        Timber.tag(LOG_TAG)
        Timber.i("preparing to show location disclaimer")

        // Starts the screen using the Application instance rather than the resumed activity.
        Navigator.startLocationDisclaimerActivity(app)
    }

    override fun onUserAcceptedLocationDisclaimer(version: Int) {
        Timber.tag(LOG_TAG)
        Timber.i("onUserAcceptedLocationDisclaimer: version $version")

        // Persisting this version makes hasDisclaimersToShow return false until the config
        // publishes a higher one.
        SharedPrefsUtils.agreedToLocationDisclaimerVersion = version
        postEvent(LocationDisclaimerAgreedEvent())
    }

    /**
     * The remaining lifecycle callbacks are not needed here and are forwarded to defaultCallbacks.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        defaultCallbacks.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        defaultCallbacks.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        defaultCallbacks.onActivityPaused(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        defaultCallbacks.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        defaultCallbacks.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        defaultCallbacks.onActivityStopped(activity)
    }
}
