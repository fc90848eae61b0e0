/*
 * Runs a DialogFlow chat session and keeps an ordered, observable list of chat messages for the
 * UI. startChat initializes the session once. sendText and sendEvent call the session manager, map
 * successful replies with ChatMessageMapper, and feed them through displayMessages, which adds
 * typing-indicator pauses. Every change to the list goes through displayMessage, eraseMessage,
 * eraseAllMessages or replaceMessage, each of which republishes the list through the LiveData. A
 * TokenExpiredException from either request clears the messages, restarts the session and fires
 * the welcome event, with isResettingSession blocking nested resets.
 */
package com.torneren.android.feature_df_onboarding.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.getError
import com.elnefen.android.hub.getOrNull
import com.elnefen.android.hub.getValue
import com.elnefen.android.hub.waitUntilIsFalse
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.TokenExpiredException
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowSessionInfo
import com.elnefen.dialogflow.domain.model.Message
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.utils.AndroidDispatchers
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG as TIMBER_TAG

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import timber.log.Timber

class ChatManager(
    val dfSessionManager: DialogFlowSessionManager,
    private val userPushSubscriptions: UserPushSubscriptionsManager,
    private val dispatchers: CoroutineDispatcherProvider = AndroidDispatchers
) {

    /**
     * Set only after initializeSession returns Right. handleFailures clears it so that startChat
     * will run again.
     */
    private var isInitialized = false
    /**
     * Marks a start in progress, so a second concurrent startChat waits instead of opening another
     * session.
     */
    private var isInitializing = false
    private var isResettingSession = false
    /**
     * The mapper receives a lambda rather than a list, so it reads subscriptionsList whenever it
     * invokes it.
     */
    private val mapper = ChatMessageMapper { userPushSubscriptions.subscriptionsList }

    /**
     * A single backing list that the LiveData republishes after each change.
     */
    private val displayedMessagesList = mutableListOf<ChatMessage>()
    private val mutableDisplayedMessages = MutableLiveData<List<ChatMessage>>()
    val displayedMessages: LiveData<List<ChatMessage>> = mutableDisplayedMessages

    /**
     * Seeds the LiveData so that observers receive an empty list before any message arrives.
     */
    init {
        mutableDisplayedMessages.value = displayedMessagesList
    }

    suspend fun startChat() {
        if (isInitialized) {
            println("$LOG_TAG D: Tried to start session but it was already initialized")
            return
        }
        if (isInitializing) {
            println("$LOG_TAG D: Tried to start session but it is already initializing. Waiting until it finishes.")
            // A concurrent caller waits, using a 4000 ms limit, and then returns without checking
            // whether that start succeeded.
            waitUntilIsFalse(4000L) { isInitializing }
            return
        }
        // Errors are logged and swallowed. The finally block clears isInitializing so that a later
        // call can retry.
        try {
            isInitializing = true
            tryStartingChat()
        } catch (throwable: Throwable) {
            Timber.tag(TIMBER_TAG)
            Timber.e(throwable, "Error starting chat")
        } finally {
            isInitializing = false
        }
    }

    private suspend fun tryStartingChat() {
        // Only a Right result sets isInitialized. A Left is logged and leaves the flag false, so
        // the next startChat tries again.
        dfSessionManager.initializeSession().let { either ->
            when (either) {
                is Either.Left -> {
                    Timber.tag(TIMBER_TAG)
                    Timber.e(either.getError(), "Failed to initialize session")
                    return
                }

                else -> {
                    val sessionInfo: DialogFlowSessionInfo? = either.getOrNull()
                    isInitialized = true
                    println("$LOG_TAG D: Started session: $sessionInfo")
                }
            }
        }
    }

    /**
     * Unlike sendText, this returns nothing. A failure is handled only through handleFailures.
     */
    suspend fun sendEvent(eventName: String) {
        val customEventResult = dfSessionManager.fireCustomEvent(eventName)
        println("$LOG_TAG D: customEventResult: $customEventResult")
        when (customEventResult) {
            is Either.Right -> {
                val eventRespose = customEventResult.getValue()
                val receivedMessages = eventRespose.queryResult.fulfillmentMessages
                processReceivedMessages(receivedMessages)
            }

            is Either.Left -> {
                val error = customEventResult.getError()
                handleFailures(error)
            }
        }
    }

    private suspend fun sendWelcomeEvent() {
        sendEvent("HTV_WELCOME")
    }

    /**
     * Returns the raw result so the caller can react. The sent text is shown only when the request
     * succeeded, and it appears before the reply.
     */
    suspend fun sendText(
        text: String,
        displaySentMessageToo: Boolean
    ): Either<Throwable, DetectIntentResponse> {
        val sendTextResult = dfSessionManager.sendText(text)
        println("$LOG_TAG D: sendTextResult: $sendTextResult")
        when (sendTextResult) {
            is Either.Right -> {
                val detectIntentResponse = sendTextResult.getValue()
                if (displaySentMessageToo)
                    // Marked isReceived = false, so it gets no typing delay and no 400 ms gap
                    // before it.
                    displayMessages(listOf(ChatMessage.Text(isReceived = false, text = text)))
                val receivedMessages = detectIntentResponse.queryResult.fulfillmentMessages
                processReceivedMessages(receivedMessages)
            }

            is Either.Left -> {
                val error = sendTextResult.getError()
                handleFailures(error)
            }
        }
        return sendTextResult
    }

    private suspend fun handleFailures(error: Throwable) {
        Timber.tag(TIMBER_TAG)
        Timber.e(error, "Failed communicating with DialogFlow")
        when (error) {
            is TokenExpiredException -> {
                if (isResettingSession) return
                isResettingSession = true
                try {
                    // This must be cleared first, or startChat would return at once as already
                    // initialized.
                    isInitialized = false
                    eraseAllMessages()
                    startChat()
                    // If this event fails with TokenExpiredException too, the failure is logged
                    // and the reset is not repeated.
                    sendWelcomeEvent()
                } finally {
                    isResettingSession = false
                }
            }

            else -> {}
        }
    }

    private suspend fun processReceivedMessages(dfMessages: List<Message>) {
        val chatMessages = mapper.mapReceivedMessages(dfMessages)
        displayMessages(chatMessages)
    }

    /**
     * Example with a non-empty list and two received texts, "Hi" then "How are you": the first
     * shows the indicator for 2*19 = 38 ms. The second waits 400 ms, then shows the indicator for
     * 11*19 = 209 ms.
     */
    suspend fun displayMessages(chatMessages: List<ChatMessage>) {
        var previousMessage: ChatMessage? = null
        chatMessages.forEach { newMessage ->
            if (previousMessage?.isReceived == true && newMessage.isReceived) {
                delay(400L)
            }
            // Show a typing indicator for a while before the message appears
            calculateTimeInMsToTypeMessage(newMessage).apply {
                if (this > 0) {
                    displayMessage(ChatMessage.TypingSimulation)
                    println("${this@ChatManager.LOG_TAG} D: delaying $this ms")
                    delay(this)
                    eraseMessage(ChatMessage.TypingSimulation)
                }
            }
            previousMessage = newMessage
            displayMessage(newMessage)
        }
    }

    /**
     * Reassigns the same list instance, which notifies observers again.
     */
    private suspend fun refreshLiveData() = withContext(dispatchers.ui) {
        mutableDisplayedMessages.value = displayedMessagesList
    }

    private suspend fun displayMessage(message: ChatMessage) = withContext(dispatchers.ui) {
        displayedMessagesList.add(message)
        refreshLiveData()
    }

    suspend fun eraseAllMessages() = withContext(dispatchers.ui) {
        displayedMessagesList.clear()
        refreshLiveData()
    }

    suspend fun eraseMessage(message: ChatMessage?) = withContext(dispatchers.ui) {
        displayedMessagesList.remove(message)
        refreshLiveData()
    }

    /**
     * An unknown id leaves the list unchanged but still refreshes. Unlike the other mutators, this
     * one does not switch to the ui dispatcher.
     */
    suspend fun replaceMessage(id: Int, newItem: ChatMessage) {
        val indexOfFirst = displayedMessagesList.indexOfFirst { it.id == id }
        if (indexOfFirst >= 0)
            displayedMessagesList[indexOfFirst] = newItem
        refreshLiveData()
    }

    /**
     * Returns 0 while the list is empty, and also for sent messages and for the indicator itself.
     * A received non-Text message gets a flat 1000 ms.
     */
    private fun calculateTimeInMsToTypeMessage(chatMessage: ChatMessage): Long {
        if (displayedMessagesList.isNotEmpty() && chatMessage.isReceived && chatMessage !is ChatMessage.TypingSimulation)
            return when (chatMessage) {
                is ChatMessage.Text -> chatMessage.text.length * 19L
                else -> 1000L
            }
        return 0
    }
}
