/*
 * Converts each DialogFlow Message kind into zero or more ChatMessage items. mapReceivedMessages
 * concatenates the per-message lists, so the output follows the input order. Location-aware
 * answers keep the whole permission map in their Reply, so the text actually sent is chosen when
 * the user answers. Push alert options are read through getSubscriptions on every mapping of an
 * alerts object, not cached.
 */
package com.torneren.android.feature_df_onboarding.presentation

import com.elnefen.dialogflow.domain.model.Message
import com.torneren.android.app.push.PushSubscriptionItem

/**
 * Turns DialogFlow messages into chat messages, keeping their order. A text message with several
 * entries gives one bubble per entry. The push alerts list comes from getSubscriptions at mapping
 * time, each alert checked as the user is currently subscribed.
 */
class ChatMessageMapper(
    private val getSubscriptions: () -> List<PushSubscriptionItem>
) {

    fun mapReceivedMessages(messages: List<Message>): List<ChatMessage> =
        messages.flatMap(::mapReceivedMessage)

    /**
     * Blank entries are dropped, so ["Hi", " ", "Ok"] gives two bubbles and a message of only
     * blank strings gives none.
     */
    fun mapReceivedMessage(message: Message): List<ChatMessage> = when (message) {
        is Message.Text -> message.text
            .filter { it.isNotBlank() }
            .map { ChatMessage.Text(isReceived = true, text = it) }

        is Message.QuestionAnswer -> listOf(
            ChatMessage.QuestionAnswer(
                text = message.text,
                answers = message.answers.map {
                    // A plain answer gets a fixed Reply, so resolve returns its response whatever
                    // the permission state.
                    ChatMessage.QuestionAnswer.Answer(it.text, ChatMessage.Reply(it.response))
                }
            )
        )

        is Message.LocationQuestionAnswer -> listOf(
            ChatMessage.QuestionAnswer(
                text = message.text,
                answers = listOf(
                    ChatMessage.QuestionAnswer.Answer(
                        message.responses.accept.text,
                        ChatMessage.Reply(
                            text = message.responses.accept.android.authorized,
                            byLocationPermission = message.responses.accept.android
                        )
                    ),
                    ChatMessage.QuestionAnswer.Answer(
                        message.responses.decline.text,
                        ChatMessage.Reply(message.responses.decline.android)
                    )
                )
            )
        )

        is Message.AlertsObject -> listOf(
            ChatMessage.AlertsObject(
                alertsType = ChatMessage.AlertsObject.AlertsType.PUSH,
                options = getSubscriptions().map {
                    // A null name or type becomes an empty string. The option keeps the push item
                    // itself so the view model can update that exact subscription.
                    ChatMessage.AlertsObject.Option(
                        text = it.alertsStandardItem.name.orEmpty(),
                        type = it.alertsStandardItem.type.orEmpty(),
                        isChecked = it.subscribed,
                        alertsStandardItem = it.alertsStandardItem
                    )
                },
                subscribeText = message.responses.didSubscribe.text,
                subscribeReply = ChatMessage.Reply(message.responses.didSubscribe.android),
                noSubscribeText = message.responses.noSubscribe.text,
                noSubscribeReply = ChatMessage.Reply(message.responses.noSubscribe.android)
            )
        )

        is Message.WxAlertsObject -> listOf(
            ChatMessage.AlertsObject(
                alertsType = ChatMessage.AlertsObject.AlertsType.WEATHER,
                options = message.options.map {
                    // Weather options always start unchecked, and carry no push item.
                    ChatMessage.AlertsObject.Option(text = it.text, type = it.type, isChecked = false)
                },
                subscribeText = message.responses.accept.text,
                subscribeReply = ChatMessage.Reply(
                    text = message.responses.accept.android.authorized,
                    byLocationPermission = message.responses.accept.android
                ),
                noSubscribeText = message.responses.decline.text,
                noSubscribeReply = ChatMessage.Reply(message.responses.decline.android)
            )
        )

        is Message.EmailEntry -> listOf(
            ChatMessage.EmailEntry(message.grantedResponse, message.deniedResponse)
        )

        is Message.OSLocationPermission -> listOf(
            ChatMessage.OSLocationPermission(message.grantedResponse, message.deniedResponse)
        )

        is Message.EndConversation -> listOf(ChatMessage.EndConversation(message.text))
    }
}
