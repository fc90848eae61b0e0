/*
 * Drives the location disclaimer screen by loading permission status and disclaimer data through
 * the two use cases and publishing them as a ViewState. It turns button clicks and
 * permission-dialog results into one-shot Events for the screen. Accepting records the disclaimer
 * version with the disclaimer manager and closes with RESULT_OK, while skipping closes with
 * RESULT_CANCELED. The cached permissions and disclaimerData fields are shared by every handler,
 * so each decision uses the values from the last refresh.
 */
package com.torneren.android.feature_location_disclaimer.presentation

import android.app.Activity
import android.app.Activity.RESULT_OK
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import com.torneren.android.feature_location_disclaimer.domain.CheckLocationPermissions
import com.torneren.android.feature_location_disclaimer.domain.GetLocationDisclaimerInfo
import com.torneren.android.feature_location_disclaimer.domain.LocationDisclaimerData
import com.torneren.android.feature_location_disclaimer.domain.LocationPermissionStatus

class LocationDisclaimerViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val checkLocationPermissions: CheckLocationPermissions,
    private val locationDisclaimerManager: ILocationDisclaimerManager,
    private val getDisclaimerInfo: GetLocationDisclaimerInfo,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager,
) : HTVViewModel(dispatchers) {

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    val events = SingleLiveEvent<Event>()

    /**
     * The init block sets both lateinit fields before any handler can run; reading them earlier
     * would throw.
     */
    private lateinit var disclaimerData: LocationDisclaimerData
    private lateinit var permissions: LocationPermissionStatus

    init {
        updateViewState()
    }


    /**
     * Load the view state, this calls the getters from the use cases to retrieve the information.
     * It is called on init and on onResume, so when the user comes back after asking for permissions,
     * the new permissions values are shown.
     */
    fun onResume() {
        updateViewState()
    }

    /**
     * Both values are reloaded before the state is built, so the posted ViewState matches the
     * cached fields. postValue hands the value to the main thread, so observers see it later, not
     * during this call.
     */
    private fun updateViewState() {
        updatePermissions()
        updateDisclaimerData()
        _viewState.postValue(
            ViewState(
                disclaimerData = disclaimerData,
                permissionStatus = permissions,
            )
        )
    }

    private fun updateDisclaimerData() {
        disclaimerData = getDisclaimerInfo.execute()
    }

    private fun updatePermissions() {
        permissions = checkLocationPermissions.execute()
    }

    /**
     * Accepts at once when enough is already granted; otherwise asks the screen to request
     * permissions. For example, with foreground granted, background not, and
     * needBackgroundLocationPermission false, the disclaimer is accepted; with it true, the
     * request is posted.
     */
    fun onEnableLocationClicked(needBackgroundLocationPermission: Boolean) {
        if (permissions.foregroundLocationPermission && permissions.backgroundLocationPermissions) {
            acceptDisclaimerAndCloseScreen()

        } else if (
            permissions.foregroundLocationPermission &&
            !needBackgroundLocationPermission
        ) {
            acceptDisclaimerAndCloseScreen()

        } else {
            events.postValue(Event.AskLocationPermissions)
        }
    }

    private fun acceptDisclaimerAndCloseScreen() {
        // The version stored is the one from the last updateViewState, or -1 if the config had
        // none.
        locationDisclaimerManager.onUserAcceptedLocationDisclaimer(disclaimerData.disclaimerVersion)
        events.postValue(Event.CloseActivity(RESULT_OK))
    }

    fun onPermissionRequestFinished(
        shouldShowRationaleBeforePrompt: Boolean,
        shouldShowRationaleAfterPrompt: Boolean
    ) {
        // Permissions are re-read because the dialog may have changed them. disclaimerData is not
        // reloaded here, and the view state is not reposted.
        updatePermissions()

        // Only the foreground permission decides the outcome, so a missing background grant still
        // counts as granted.
        if (permissions.foregroundLocationPermission) {
            onLocationPermissionGranted()
        } else {
            onLocationPermissionDenied(
                shouldShowRationaleBeforePrompt,
                shouldShowRationaleAfterPrompt
            )
        }
    }

    private fun onLocationPermissionGranted() {
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserEnabledLocationServicesOnboarding())
        locationDisclaimerManager.onUserAcceptedLocationDisclaimer(disclaimerData.disclaimerVersion)
        events.postValue(Event.CloseActivity(RESULT_OK))
    }

    private fun onLocationPermissionDenied(
        shouldShowRationaleBeforePrompt: Boolean,
        shouldShowRationaleAfterPrompt: Boolean
    ) {
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserBypassedLocationServicesOnboarding())

        // Only when both rationale flags are false does the screen also open system settings.
        // Every other combination closes with RESULT_OK, the same code as an accepted disclaimer,
        // although nothing is recorded.
        val eventToSend = if (shouldShowRationaleBeforePrompt && shouldShowRationaleAfterPrompt) {
            // permission dialog was shown and user denied. Android says that permission was denied and not blocked
            Event.CloseActivity(RESULT_OK)

        } else if (shouldShowRationaleBeforePrompt && !shouldShowRationaleAfterPrompt) {
            // permission dialog was shown and user denied AND SELECTED ALWAYS DENY
            Event.CloseActivity(RESULT_OK)

        } else if (!shouldShowRationaleBeforePrompt && shouldShowRationaleAfterPrompt) {
            // first time we ask for the permission and user denied. Android says that permission was denied and not blocked
            Event.CloseActivity(RESULT_OK)

        } else {
            // permission dialog should not be shown because it was blocked
            Event.CloseActivityAndOpenAppSystemSettings
        }

        events.postValue(eventToSend)
    }

    fun onLocationLaterClicked() {
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserBypassedLocationServicesOnboarding())
        // RESULT_CANCELED lets the caller tell skipping apart from the RESULT_OK outcomes.
        events.postValue(Event.CloseActivity(Activity.RESULT_CANCELED))
    }

    /**
     * Records acceptance without checking permissions, unlike onEnableLocationClicked.
     */
    fun onAgreeButtonClicked() {
        acceptDisclaimerAndCloseScreen()
    }

    fun onCloseAppButtonClicked() {
        events.postValue(Event.CloseApp)
    }

    fun onOpenAppSettingsButtonClicked() {
        events.postValue(Event.OpenAppSystemSettings)
    }
}
