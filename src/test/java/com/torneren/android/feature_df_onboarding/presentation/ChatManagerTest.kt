/*
 * Checks the onboarding chat. The first test parses an agent response with Gson and
 * MessageDeserializer and maps it to domain messages, then to chat bubbles, with no network
 * involved. The other two tests drive ChatManager on the main dispatcher, pumping the paused main
 * looper until the coroutine finishes. They check that an expired token leads to one renewal that
 * restarts the conversation, and that a renewal which also expires is not tried again.
 */
package com.torneren.android.feature_df_onboarding.presentation

import com.elnefen.android.hub.Either
import com.elnefen.dialogflow.data.MessageDeserializer
import com.elnefen.dialogflow.data.mappers.DetectIntentResponseMapper
import com.elnefen.dialogflow.data.mappers.MessageMapper
import com.elnefen.dialogflow.data.model.DetectIntentResponseData
import com.elnefen.dialogflow.data.model.MessageData
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.TokenExpiredException
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowSessionInfo
import com.google.gson.GsonBuilder
import com.torneren.android.idle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatManagerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun agentMessagesMapToChatBubblesAndBadOnesAreDropped() {
        val gson = GsonBuilder().registerTypeAdapter(MessageData::class.java, MessageDeserializer()).create()
        val json = """{"queryResult": {"queryText": "hi", "fulfillmentMessages": [
            {"text": {"text": ["One", "Two"]}},
            {"payload": {"type": "html", "text": "See <a href=\"%privacyurl%\">privacy</a>"}},
            {"payload": {"type": "questionAnswer", "text": "Ok?", "answers": [{"text": "Yes", "response": "YES"}]}},
            {"payload": {"type": "questionAnswer", "text": "Broken", "answers": [{"text": "No response"}]}},
            {"payload": {"type": "endConversation", "text": "Bye"}}]}}"""
        val data = gson.fromJson(json, DetectIntentResponseData::class.java)
        val messages = DetectIntentResponseMapper(MessageMapper("https://p.example", "https://t.example"))
            .mapToDomain(data).queryResult.fulfillmentMessages
        // The text message's two strings become two bubbles. The html payload becomes a third,
        // with its placeholder replaced by the first URL given to MessageMapper. The question
        // whose answer lacks a response is dropped, leaving one QuestionAnswer.
        val chat = ChatMessageMapper { emptyList() }.mapReceivedMessages(messages)

        assertEquals(listOf("One", "Two", "See <a href=\"https://p.example\">privacy</a>"),
            chat.filterIsInstance<ChatMessage.Text>().map { it.text })
        val question = chat.filterIsInstance<ChatMessage.QuestionAnswer>().single()
        assertEquals("YES", question.answers.single().reply.text)
        assertEquals("Bye", (chat.last() as ChatMessage.EndConversation).text)
    }

    @Test
    fun anExpiredTokenIsRenewedAndTheConversationStartsOver() {
        StubServer.start()
        val manager = GlobalContext.get().get<ChatManagerProvider>().initializeNewChatManager()
        // With a paused looper, Dispatchers.Main runs only while the test idles it, hence the loop
        // that follows.
        val job = GlobalScope.launch(Dispatchers.Main) {
            manager.startChat()
            manager.sendEvent("HTV_WELCOME")
            // Tokens expire after the conversation has started, and the log is cleared so only the
            // requests made by the following sendText are counted.
            StubServer.expireDialogFlowTokens()
            StubServer.clearRequests()
            manager.sendText("yes", displaySentMessageToo = true)
        }
        while (!job.isCompleted) idle(1)
        idle(5)

        // After the clear, exactly one request reaches the agent host.
        assertEquals(1, StubServer.requests().count { it.contains("dialogflow.wtnr.example") })
        val texts = manager.displayedMessages.value!!.filterIsInstance<ChatMessage.Text>().map { it.text }
        assertTrue(texts.toString(), texts.first().startsWith("Hi! I'm the"))
        // The shown messages restart at the greeting and lack the reply that yes would have led
        // to, so the answer was not carried into the new conversation.
        assertTrue(texts.none { it == "Great! First, your location." })
    }

    @Test
    fun aRenewalThatExpiresAgainIsNotRepeated() {
        var events = 0
        // Every call fails: the session cannot start and is never valid, and both events and texts
        // report an expired token.
        val expiring = object : DialogFlowSessionManager {
            override suspend fun initializeSession(): Either<Throwable, DialogFlowSessionInfo> = Either.Left(Exception("no token"))
            override fun isCurrentSessionValid() = false
            override suspend fun fireCustomEvent(eventName: String): Either<Throwable, DetectIntentResponse> {
                events++
                return Either.Left(TokenExpiredException())
            }
            override suspend fun sendText(text: String) = Either.Left(TokenExpiredException())
        }
        val manager = ChatManager(expiring, GlobalContext.get().get())
        val job = GlobalScope.launch(Dispatchers.Main) { manager.sendText("yes", displaySentMessageToo = true) }
        while (!job.isCompleted) idle(1)

        // sendText fails as expired, the restart fires one custom event, that event expires too,
        // and no further event follows, so the count stays at 1.
        assertEquals(1, events)
    }
}
