/*
 * Launches the onboarding conversation for a stored event type at most once per foreground
 * session. startMonitoring registers for activity lifecycle callbacks and event bus events; the
 * first qualifying activity to resume consumes the stored event, and backgrounding the app re-arms
 * the check.
 */
package com.torneren.android.app.application

import android.app.Activity
import android.app.Application
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.DefaultActivityLifecycleCallbacks
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_df_onboarding.presentation.ChatManagerProvider
import com.torneren.android.feature_df_onboarding.ui.OnboardingConversationActivity
import com.torneren.android.feature_location_disclaimer.ui.LocationDisclaimerActivity
import com.torneren.android.feature_splash.SplashActivity
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Keeps track whether a silent push that triggers the onboarding conversation activity to appear
 * and launches it on the next Activity transition.
 */
class OnboardingPendingLaunchManager(
    private val dispatchers: CoroutineDispatcherProvider,
    private val onboardingStore: OnboardingStore,
    private val navigator: INavigator,
    private val chatManagerProvider: ChatManagerProvider,
    private val app: Application
) :
    CoroutineScope, Application.ActivityLifecycleCallbacks by DefaultActivityLifecycleCallbacks() {

    /**
     * Work runs on the background dispatcher; the navigation steps switch to dispatchers.ui, and
     * SupervisorJob keeps one failed launch from cancelling the scope.
     */
    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(this.LOG_TAG)
    }

    /**
     * Set to false by the first qualifying resume and back to true only by onAppBackground.
     */
    private var shouldKeepChecking = true

    fun startMonitoring() {
        app.registerActivityLifecycleCallbacks(this)
        registerToEventBus()
    }

    /**
     * The splash, disclaimer and onboarding screens are skipped, so onboarding is never started
     * from one of those screens.
     */
    override fun onActivityPreResumed(activity: Activity) {
        if (shouldKeepChecking && activity is HTVActivity &&
            // skip the splash, location disclaimer and onboarding screens themselves
            activity !is SplashActivity &&
            activity !is LocationDisclaimerActivity &&
            activity !is OnboardingConversationActivity
        ) {
            checkIfHasPendingConversationEventToLaunch(activity)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onAppBackground(event: AppStateEvent.OnAppBackgroundedEvent) {
        shouldKeepChecking = true
    }

    private fun checkIfHasPendingConversationEventToLaunch(activity: HTVActivity) {
        Timber.tag(LOG_TAG)
            .i("checking if there's a pending DialogFlow event received previously in a silent push that we should launch.")
        // Cleared before the blank check, so even with nothing pending no further check runs this
        // session; an event stored meanwhile waits until after the next backgrounding.
        shouldKeepChecking = false
        val conversationEvent = onboardingStore.pendingOnboardEventType
        if (conversationEvent.isBlank()) {
            return
        }
        // Consumed before launching, so a later resume cannot start the same conversation twice.
        onboardingStore.pendingOnboardEventType = ""

        // Start the onboarding sequence
        Timber.tag(LOG_TAG).i("preparing to show Onboarding screen")
        // The chat is started, then a 500 ms delay passes before navigating from the activity that
        // was resuming when the check ran.
        launch(dispatchers.ui) {
            chatManagerProvider.initializeNewChatManager().startChat()
            delay(500)
            navigator.startOnboardingConversationActivity(
                activity, conversationEvent
            )
        }
    }
}
