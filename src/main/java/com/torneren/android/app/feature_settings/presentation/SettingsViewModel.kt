/*
 * Backs the settings screen. Each return to the foreground resets the hidden click counter, loads
 * the screen config and publishes a SettingsViewState built from the config, the current API mode
 * and the app version. Button handlers read the cached config or call a use case, then post a
 * one-off SettingsScreenEvent for the view to act on. Tapping the version label repeatedly steps
 * through the API modes. Feature mode first asks for a domain in a dialog, whose answer returns
 * through onInputtedFeatureUrlInDialog before configureApi applies it.
 */
package com.torneren.android.app.feature_settings.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.application.GetAppInformation
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.domain.SetApiMode
import com.torneren.android.app.feature_settings.domain.GetBugReportEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSendTipsEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSettingsScreenConfig
import com.torneren.android.app.feature_settings.domain.SettingsScreenConfig
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_article_details.domain.SetAutoplayVideos
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The eighth consecutive tap triggers a switch; taps one to seven only count.
 */
private const val NUMBER_OF_CLICKS_TO_CHANGE_API_MODE = 8

class SettingsViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val apiModeStore: ApiModeStore,
    private val setApiMode: SetApiMode,
    private val getSettingsConfig: GetSettingsScreenConfig,
    private val getBugReportEmailInfo: GetBugReportEmailInfo,
    private val getSendTipsEmailInfo: GetSendTipsEmailInfo,
    private val setAutoplayVideos: SetAutoplayVideos,
    private val getAppInformation: GetAppInformation
) : HTVViewModel(dispatchers) {

    /**
     * Reset on each foreground entry, so all eight taps must fall within one visit to the screen.
     */
    private var appVersionClickCount = 0

    /**
     * Set only by onScreenWentToForeground; any handler that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingsScreenConfig: SettingsScreenConfig
    private val mutableViewState = MutableLiveData<SettingsViewState>()
    val viewState: LiveData<SettingsViewState> get() = mutableViewState
    /**
     * One-off requests such as navigation, dialogs and toasts go here instead of into viewState.
     */
    val events = SingleLiveEvent<SettingsScreenEvent>()

    fun onScreenWentToForeground() {
        appVersionClickCount = 0
        settingsScreenConfig = getSettingsConfig.execute()
        updateViewState()
    }

    private fun updateViewState() {
        val stationPhoneNumber = settingsScreenConfig.stationPhoneNumber
        val serverModeLabel = getServerModeLabel()
        val appVersionLabel = getAppInformation.execute().appVersionName
        val newState = SettingsViewState(
            stationPhoneNumber,
            serverModeLabel,
            appVersionLabel,
            settingsScreenConfig.ccpaText
        )
        // postValue allows this to run off the main thread, and observers receive the latest value
        // later.
        mutableViewState.postValue(newState)
    }

    private fun getServerModeLabel(): String {
        val serverMode = apiModeStore.apiMode
        // Every mode except prod is shown by name; prod gets a blank label.
        return if (serverMode == "prod") "" else serverMode
    }

    fun callStationClicked() {
        val phoneNumber = settingsScreenConfig.stationPhoneNumber
        events.postValue(SettingsScreenEvent.DialNumber(phoneNumber))
    }

    fun pushConfigsButtonClicked() {
        events.postValue(SettingsScreenEvent.OpenPushConfigScreen)
    }

    fun reportBugsClicked() {
        val emailDraft = getBugReportEmailInfo.execute()
        events.postValue(SettingsScreenEvent.SendBugReportEmail(emailDraft))
    }

    fun sendTipsButtonClicked() {
        val emailDraft = getSendTipsEmailInfo.execute()
        events.postValue(SettingsScreenEvent.SendTipEmail(emailDraft))
    }

    fun privacyPolicyButtonClicked() {
        val url = settingsScreenConfig.privacyPolicyUrl
        events.postValue(SettingsScreenEvent.LaunchExternalBrowser(url))
    }

    fun termsAndConditionsButtonClicked() {
        val url = settingsScreenConfig.termsAndConditionsUrl
        events.postValue(SettingsScreenEvent.LaunchExternalBrowser(url))
    }

    fun ccpaButtonClicked() {
        val url = settingsScreenConfig.ccpaUrl
        events.postValue(SettingsScreenEvent.LaunchExternalBrowser(url))
    }

    fun onVideoAutoplayToggled(enabled: Boolean) {
        setAutoplayVideos.execute(enabled)
    }

    fun onArticleHistoryButtonClicked() {
        events.postValue(SettingsScreenEvent.OpenArticleHistoryTestScreen)
    }

    fun onServerLabelLongClicked() {
        // The long press does nothing outside feature mode; in feature mode it reopens the dialog
        // prefilled with the stored domain.
        if (getApiMode() != "feature") {
            return
        }
        val featureUrl = apiModeStore.featureDomain
        events.postValue(SettingsScreenEvent.OpenFeatureEnvInputDialog(featureUrl))
    }

    fun onInputtedFeatureUrlInDialog(serverUrl: String) {
        // The domain is stored before the mode is applied, so it is already in the store when
        // setApiMode runs.
        apiModeStore.featureDomain = serverUrl
        launch(dispatchers.ui) {
            configureApi("feature")
        }
    }

    fun onAppVersionLabelClicked() {
        appVersionClickCount++
        if (appVersionClickCount < NUMBER_OF_CLICKS_TO_CHANGE_API_MODE) {
            return
        }
        // Resetting here means the next switch needs another full eight taps.
        appVersionClickCount = 0

        val nextApiMode = getNextApiMode()
        // Example: from qa the next mode is feature, so only the dialog opens and the mode stays
        // qa until a URL is entered.
        if (nextApiMode == "feature") {
            val featureEnvUrl = apiModeStore.featureDomain
            events.postValue(SettingsScreenEvent.OpenFeatureEnvInputDialog(featureEnvUrl))
            return
        }

        configureApi(nextApiMode)
    }

    // Cycles prod -> stage -> qa -> feature -> prod; unknown modes fall back to prod.
    private fun getNextApiMode(): String {
        val currentApiMode = getApiMode()
        return when (currentApiMode) {
            "prod" -> "stage"
            "stage" -> "qa"
            "qa" -> "feature"
            "feature" -> "prod"
            else -> {
                // The exception is built only to carry a stack trace into the warning log.
                val exception = Exception("Invalid API mode: $currentApiMode")
                Timber.tag(LOG_TAG)
                Timber.w(exception, "error getting api mode")
                "prod"
            }
        }
    }

    private fun getApiMode(): String {
        return apiModeStore.apiMode
    }

    private fun configureApi(newApiMode: String) {
        // Read before setApiMode so the old and new modes can be compared; re-entering a feature
        // URL while already in feature mode refreshes the state but shows no toast.
        val previousApiMode = getApiMode()
        setApiMode.execute(newApiMode)
        updateViewState()
        val modeChanged = previousApiMode != newApiMode
        if (modeChanged) {
            events.postValue(SettingsScreenEvent.ShowToast("Enabled $newApiMode mode."))
        }
    }
}
