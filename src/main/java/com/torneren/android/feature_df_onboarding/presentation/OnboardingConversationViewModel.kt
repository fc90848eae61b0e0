/*
 * Drives the onboarding chat screen on top of a ChatManager. start attaches to the manager's
 * displayed messages and sends the opening event; every later change arrives through
 * onDisplayedMessagesChanged. That handler republishes only the bubbles and turns each hidden
 * action message into screen state at most once, tracked by id. User answers first lock the
 * answered message via replaceMessage, then apply side effects such as push subscriptions or
 * weather alerts, and finally echo the choice and send the reply. onCloseClicked marks onboarding
 * done and releases the shared manager.
 */
package com.torneren.android.feature_df_onboarding.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.application.OnboardingStore
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.utils.AndroidDispatchers
import com.torneren.android.app.utils.BackgroundJobsController
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.location.IActiveZipTracker
import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import com.torneren.android.feature_df_onboarding.domain.WeatherAlertsEnabler
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.LocationPermissionState
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs the onboarding conversation on the ChatManager the splash (or a silent push) started, or
 * on a new one. The screen gets the displayable messages; EmailEntry and OSLocationPermission
 * messages are not shown but acted on once each (an email field, the OS permission prompt).
 */
class OnboardingConversationViewModel(
    private val appConfigManager: AppConfigManager,
    private val locationDisclaimerManager: ILocationDisclaimerManager,
    private val activeZipTracker: IActiveZipTracker,
    private val onboardingStore: OnboardingStore,
    private val weatherAlertsEnabler: WeatherAlertsEnabler,
    private val backgroundJobsController: BackgroundJobsController,
    private val chatManagerProvider: ChatManagerProvider,
    private val brazeAnalytics: BrazeAnalytics,
    private val userPushSubscriptions: UserPushSubscriptionsManager,
) : HTVViewModel(AndroidDispatchers) {

    sealed class Event {
        /** Ask the OS location permission, then call onLocationPermissionRequestFinished. */
        object AskLocationPermission : Event()
        object CloseAndOpenMainFeed : Event()
    }

    val events = SingleLiveEvent<Event>()

    private val mutableMessages = MediatorLiveData<List<ChatMessage>>()
    val messages: LiveData<List<ChatMessage>> = mutableMessages

    /**
     * Starts true so the loading view shows until the first non-empty list arrives; nothing sets
     * it back to true.
     */
    private val mutableIsLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = mutableIsLoading

    /** The email entry waiting for the user's address, or null when the field is hidden. */
    private val mutablePendingEmailEntry = MutableLiveData<ChatMessage.EmailEntry?>(null)
    val pendingEmailEntry: LiveData<ChatMessage.EmailEntry?> = mutablePendingEmailEntry

    private var chatManager: ChatManager? = null
    /**
     * Ids of action messages already acted on. Each list update repeats them, and Set.add
     * returning false filters the repeats out.
     */
    private val handledActionIds = mutableSetOf<Int>()
    /**
     * Held between the AskLocationPermission event and the screen's answer, so the matching
     * granted or denied reply can be sent.
     */
    private var pendingPermissionMessage: ChatMessage.OSLocationPermission? = null
    /**
     * Ensures the source is added and the opening event sent only once per view model.
     */
    private var isStarted = false

    /**
     * Starts the conversation once per screen: eventName (from a silent push) or the welcome
     * event.
     */
    fun start(eventName: String?) {
        if (isStarted) return
        isStarted = true

        // Reuses a running manager so its conversation carries on; otherwise a new one is created.
        val manager = chatManagerProvider.getCurrentChatManager()
            ?: chatManagerProvider.initializeNewChatManager()
        chatManager = manager
        mutableMessages.addSource(manager.displayedMessages, ::onDisplayedMessagesChanged)

        launch {
            manager.startChat()
            // startChat finishes before the event is sent, since both run in order in one
            // coroutine. A null or blank name falls back to WELCOME_EVENT: for example, "" sends
            // HTV_WELCOME.
            manager.sendEvent(eventName?.takeIf { it.isNotBlank() } ?: WELCOME_EVENT)
        }
    }

    private fun onDisplayedMessagesChanged(displayed: List<ChatMessage>) {
        // Action messages stay in the manager's list but are filtered out here on every update.
        mutableMessages.value = displayed.filter { it.isDisplayable() }
        // An empty list leaves the loading state as it was.
        if (displayed.isNotEmpty()) mutableIsLoading.value = false

        // add is true only the first time an id is seen, so each action message triggers once even
        // though it reappears in every later list.
        displayed.filter { !it.isDisplayable() && handledActionIds.add(it.id) }.forEach { message ->
            when (message) {
                is ChatMessage.EmailEntry -> mutablePendingEmailEntry.value = message
                is ChatMessage.OSLocationPermission -> {
                    pendingPermissionMessage = message
                    events.value = Event.AskLocationPermission
                }
                else -> {}
            }
        }
    }

    fun onQuestionAnswered(
        question: ChatMessage.QuestionAnswer,
        answer: ChatMessage.QuestionAnswer.Answer,
        permissionState: LocationPermissionState
    ) {
        // A question already locked is ignored.
        if (!question.shouldAllowInteraction) return
        val manager = chatManager ?: return
        launch {
            // The copy keeps the id, so the manager swaps it in place with its buttons disabled
            // before the reply goes out.
            manager.replaceMessage(question.id, question.copy(shouldAllowInteraction = false))
            // The permission state comes from the tap, so a location-aware answer sends the text
            // for the permission as it is now.
            reply(manager, answer.text, answer.reply.resolve(permissionState))
        }
    }

    fun onAlertsObjectAnswered(item: ChatMessage.AlertsObject, permissionState: LocationPermissionState) {
        if (!item.shouldAllowInteraction) return
        val manager = chatManager ?: return
        launch {
            manager.replaceMessage(item.id, item.copy(shouldAllowInteraction = false))
            when (item.alertsType) {
                ChatMessage.AlertsObject.AlertsType.PUSH -> subscribeToPushAlerts(item)
                ChatMessage.AlertsObject.AlertsType.WEATHER -> enableWeatherAlerts(item)
            }
            // For example, with no option checked, noSubscribeText is shown and noSubscribeReply
            // is sent.
            if (item.hasCheckedOptions) {
                reply(manager, item.subscribeText, item.subscribeReply.resolve(permissionState))
            } else {
                reply(manager, item.noSubscribeText, item.noSubscribeReply.resolve(permissionState))
            }
        }
    }

    private fun subscribeToPushAlerts(item: ChatMessage.AlertsObject) {
        // Only options carrying a push item take part. Each maps to its checked state, so
        // unchecked items are passed as false; if two options share an item, the later one wins.
        val choices = item.options
            .mapNotNull { option -> option.alertsStandardItem?.let { it to option.isChecked } }
            .toMap()
        userPushSubscriptions.updateAlertSubscriptions(choices)
        // The subscription-group event is sent only when at least one alert was checked; a null
        // config passes a null group id.
        if (item.hasCheckedOptions) {
            brazeAnalytics.sendAddedToSubscriptionGroupEvent(
                appConfigManager.appConfig?.dialogflow_subscription_group_id
            )
        }
    }

    /**
     * Turns on each checked weather alert; the background jobs are scheduled once afterwards when
     * any of them is on.
     */
    private suspend fun enableWeatherAlerts(item: ChatMessage.AlertsObject) {
        var anyEnabled = false
        // Unchecked weather options are skipped, not switched off.
        item.options.filter { it.isChecked }.forEach { option ->
            when (option.type) {
                TYPE_SEVERE_WEATHER -> {
                    // This toggle reports no result, so it always counts as enabled.
                    weatherAlertsEnabler.toggleSevereWeatherAlerts(true, false)
                    anyEnabled = true
                }
                TYPE_STORM_APPROACHING ->
                    if (weatherAlertsEnabler.toggleStormApproachingAlerts(true, true, false)) anyEnabled = true
                TYPE_LIGHTNING_NEARBY ->
                    if (weatherAlertsEnabler.toggleLightningNearbyAlerts(true, true, false)) anyEnabled = true
                else -> Timber.tag(LOG_TAG).w("Unknown weather alert type: ${option.type}")
            }
        }
        // Scheduled once here, hence startBackgroundWorker false in each toggle. For example, if
        // storm fails but lightning succeeds, the jobs are still scheduled.
        if (anyEnabled) backgroundJobsController.scheduleJobs()
    }

    fun onEmailEntered(email: String) {
        // Without a pending entry the field is hidden, so the call is dropped.
        val entry = mutablePendingEmailEntry.value ?: return
        val manager = chatManager ?: return
        // Cleared before the coroutine starts, so the field hides and a second submit finds
        // nothing pending.
        mutablePendingEmailEntry.value = null
        launch {
            // A blank address counts as skipping: the denied reply is sent and no bubble is shown.
            // Otherwise, the trimmed address is stored for analytics, shown and sent.
            if (email.isNotBlank()) {
                brazeAnalytics.setUserEmail(email.trim())
                reply(manager, email.trim(), entry.grantedReply)
            } else {
                manager.sendText(entry.deniedReply, displaySentMessageToo = false)
            }
        }
    }

    /**
     * Called by the screen once the OS prompt asked for by AskLocationPermission is answered.
     */
    fun onLocationPermissionRequestFinished(granted: Boolean) {
        val message = pendingPermissionMessage ?: return
        val manager = chatManager ?: return
        // Cleared first, so a repeated callback finds nothing and sends no second reply.
        pendingPermissionMessage = null
        // The disclaimer and location update run synchronously, before the reply coroutine starts.
        if (granted) onLocationPermissionGranted()
        launch {
            manager.sendText(
                if (granted) message.grantedReply else message.deniedReply,
                displaySentMessageToo = false
            )
        }
    }

    /**
     * A permission granted in the chat counts as accepting the location disclaimer, and the
     * active zip follows the device's location from now on.
     */
    private fun onLocationPermissionGranted() {
        appConfigManager.appConfig?.location_disclaimer_version?.let {
            locationDisclaimerManager.onUserAcceptedLocationDisclaimer(it)
        }
        activeZipTracker.updateCurrentUserLocation()
    }

    /** The end of the conversation or the close button: onboarding is done, open the feed. */
    fun onCloseClicked() {
        onboardingStore.skipWalkthrough = true
        chatManagerProvider.releaseCurrentChatManager()
        events.value = Event.CloseAndOpenMainFeed
    }

    /** Shows the user's choice as a sent bubble, then sends its reply to the agent. */
    private suspend fun reply(manager: ChatManager, shownText: String, replyText: String) {
        // The bubble is added locally and the reply is sent without its own bubble, so the user
        // sees the button label rather than the raw reply text.
        manager.displayMessages(listOf(ChatMessage.Text(isReceived = false, text = shownText)))
        manager.sendText(replyText, displaySentMessageToo = false)
    }

    /**
     * Must name exactly the kinds handled in onDisplayedMessagesChanged; any other kind is shown
     * as a bubble.
     */
    private fun ChatMessage.isDisplayable() =
        this !is ChatMessage.EmailEntry && this !is ChatMessage.OSLocationPermission

    override fun onCleared() {
        // Stops the manager's LiveData from feeding this view model's mediator.
        chatManager?.let { mutableMessages.removeSource(it.displayedMessages) }
        super.onCleared()
    }

    companion object {
        const val WELCOME_EVENT = "HTV_WELCOME"
        /**
         * Option type strings matched in enableWeatherAlerts; any other type is logged and
         * skipped.
         */
        const val TYPE_SEVERE_WEATHER = "weather"
        const val TYPE_STORM_APPROACHING = "precipitation"
        const val TYPE_LIGHTNING_NEARBY = "lightning"
    }
}
