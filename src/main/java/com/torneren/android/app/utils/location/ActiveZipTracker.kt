/*
 * Chooses which ZIP code the app treats as active and keeps the inputs to that choice current. The
 * manual and default ZIPs are persisted through SharedPrefsUtils, while the location ZIP lives
 * only in memory and is refreshed by a background coroutine using ZipGetter. Registering on the
 * event bus in init lets each app-foreground event clear the manual ZIP and start a fresh lookup
 * when location permission is held.
 */
package com.torneren.android.app.utils.location

import android.content.Context
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.application.Application
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

object ActiveZipTracker : IActiveZipTracker, CoroutineScope {

    val context: Context = Application.INSTANCE.applicationContext

    private val zipGetter = ZipGetter(context, AddressResolverImpl(context))

    var userManuallyInputtedZip: String?
        get() = SharedPrefsUtils.userManuallyInputtedZipString
        /**
         * A null is stored as an empty string, and the other members clear the manual ZIP by
         * assigning an empty string.
         */
        private set(zip) { SharedPrefsUtils.userManuallyInputtedZipString = zip ?: "" }

    /**
     * Held only in memory, so it is null after each process start until a lookup or the location
     * button supplies a value.
     */
    var userCurrentLocationZip: String? = null
    var shouldWaitForCurrentZipUpdate: Boolean = false

    override var defaultZip: String
        get() = SharedPrefsUtils.defaultZipString
        set(zip) {
            SharedPrefsUtils.defaultZipString = zip
        }

    override var followMeZip: String
        get() = SharedPrefsUtils.userLocationZip
        set(zip) {
            SharedPrefsUtils.userLocationZip = zip
        }

    override val isFollowMeEnabled: Boolean
        get() = SharedPrefsUtils.isFollowMeEnabled

    /**
     * Priority is a valid manual ZIP, then a valid location ZIP but only while location permission
     * is granted, then defaultZip. For example, with no valid manual ZIP and a valid location ZIP
     * but no permission, defaultZip is returned.
     */
    override val activeZip: String
        get() = when {
            DataUtils.isZipValid(userManuallyInputtedZip).not() -> null
            else -> userManuallyInputtedZip
        } ?: when {
            DataUtils.isZipValid(userCurrentLocationZip).not() -> null
            else -> userCurrentLocationZip
        }.takeIf { context.hasLocationPermissions() } ?: defaultZip

    override var zipQueries: String
        get() = SharedPrefsUtils.zipQueries
        set(zip) { SharedPrefsUtils.zipQueries = zip }

    /**
     * Updates the [userCurrentLocationZip] via the GPS location if the app has location permissions.
     */
    override fun updateCurrentUserLocation() {
        if (!context.hasLocationPermissions()) return
        // Set before the coroutine starts and cleared after the lookup ends, whatever the result,
        // so callers can poll it to wait for the refresh.
        shouldWaitForCurrentZipUpdate = true
        Timber.tag(LOG_TAG)
        Timber.i("updateCurrentUserLocation")
        launch {
            // Only a ZipResult.Ok changes the stored ZIP; any other result keeps the previous
            // value.
            when (val zipGetterResult = zipGetter.getCurrentZip()) {
                is ZipResult.Ok -> {
                    userCurrentLocationZip = zipGetterResult.zip
                    HTVEventTrackingUtils.updateBrazeCurrentZip()
                }
                else -> {}
            }
            shouldWaitForCurrentZipUpdate = false
        }
    }

    /**
     * Save the zip inputted manually by the user in our shared preferences
     */
    override fun onUserManuallyInputtedZip(zip: String) {
        userManuallyInputtedZip = zip
        HTVEventTrackingUtils.updateBrazeCurrentZip()
    }

    /**
     * Save the zip got by the location button (on search screen), saving in [userCurrentLocationZip] instead of [userManuallyInputtedZip]
     */
    override fun onUserGotZipViaLocationButton(zip: String) {
        // Clearing the manual ZIP lets activeZip fall through to this location-derived ZIP.
        userManuallyInputtedZip = ""
        userCurrentLocationZip = zip
        HTVEventTrackingUtils.updateBrazeCurrentZip()
    }

    @Subscribe
    fun onAppForegrounded(event: AppStateEvent.OnAppForegroundedEvent) {
        logEventReceived(event)

        if (context.hasLocationPermissions()) {
            // The manual ZIP is dropped on each foreground with permission, so the fresh location
            // lookup takes priority.
            userManuallyInputtedZip = ""
            updateCurrentUserLocation()
        }
    }

    /**
     * SupervisorJob keeps one failed lookup from cancelling the scope for later launches, and
     * Dispatchers.Default keeps the work off the main thread.
     */
    override val coroutineContext by lazy { Dispatchers.Default + SupervisorJob() + CoroutineName(LOG_TAG) }

    init {
        // Without this registration the @Subscribe handler never receives foreground events; it
        // runs on first access to the object.
        registerToEventBus()
    }
}
