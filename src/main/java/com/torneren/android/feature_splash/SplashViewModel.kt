/*
 * Times the splash and chooses the next screen. onSplashShown replaces any running splash
 * coroutine with a new one, and onSplashGone cancels it; the coroutine waits, decides whether the
 * walkthrough applies, starts a chat early if so, then posts one of two events for the activity.
 */
package com.torneren.android.feature_splash

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.application.OnboardingStore
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_df_onboarding.presentation.ChatManagerProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class SplashViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val onboardingStore: OnboardingStore,
    private val chatManagerProvider: ChatManagerProvider,
    private val totalSplashTime: Long,
    private val timeBeforeStartingChatManager: Long,
    private val appConfigManager: AppConfigManager
) : HTVViewModel(dispatchers) {

    /**
     * Running splash coroutine, kept so a new show or a gone can cancel it; null when none runs.
     */
    private var splashJob: Job? = null

    val launchOnboardingConversationEvent = SingleLiveEvent<Unit>()
    val launchMainActivityEvent = SingleLiveEvent<Unit>()

    fun onSplashShown() {
        cancelSplashJob()
        splashJob = launch(dispatchers.ui) {
            showSplash()
        }
    }

    fun onSplashGone() {
        cancelSplashJob()
    }

    private suspend fun showSplash() {
        delay(timeBeforeStartingChatManager)

        val appConfig = appConfigManager.appConfig
        // A missing config counts as walkthrough disabled.
        val isWalkthroughEnabledInMetaData: Boolean = appConfig?.dialogflow_onboarding_enabled ?: false
        Timber.tag(LOG_TAG).d("isWalkthroughEnabled in meta: $isWalkthroughEnabledInMetaData")
        val showWalkthrough = !onboardingStore.skipWalkthrough && isWalkthroughEnabledInMetaData
        if (showWalkthrough) {
            val chatManager = chatManagerProvider.initializeNewChatManager()
            chatManager.startChat()
        }

        // Waits the rest so the pause totals totalSplashTime plus chat setup time; e.g. 3000 total
        // and 1000 before waits 2000 here, and a negative remainder returns at once.
        delay(totalSplashTime - timeBeforeStartingChatManager)
        onSplashTimeFinished(showWalkthrough)
    }

    private fun cancelSplashJob() {
        splashJob?.cancel()
        splashJob = null
    }

    private fun onSplashTimeFinished(showWalkthrough: Boolean) {
        // The same decision that started the chat picks the event, so onboarding opens only with a
        // chat already started.
        if (showWalkthrough) {
            showOnboardingScreen()
        } else {
            showMainFeedScreen()
        }
    }

    private fun showOnboardingScreen() {
        launchOnboardingConversationEvent.postValue(Unit)
    }

    private fun showMainFeedScreen() {
        launchMainActivityEvent.postValue(Unit)
    }

}
