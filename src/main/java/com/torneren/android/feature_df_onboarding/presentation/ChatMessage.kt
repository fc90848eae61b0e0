/*
 * Models every item the onboarding chat can hold as a sealed hierarchy, so a when over it must
 * handle each kind. Every kind except TypingSimulation takes its id from the companion's shared
 * counter when built. A data-class copy keeps that id, which is how the list diff and
 * replaceMessage recognise an updated message. Reply carries the text sent back to the agent and,
 * through resolve, can pick a permission-specific variant at the moment of sending.
 */
package com.torneren.android.feature_df_onboarding.presentation

import com.elnefen.dialogflow.domain.model.ResponseOptionWithLocPermissionState.ResponseMapsForPermissionStates
import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import java.util.concurrent.atomic.AtomicInteger

/**
 * One item of the conversation. isReceived tells the agent's messages from the user's. Each
 * message gets its own id when built; copies keep it, so a message can be replaced in place
 * (e.g. a question whose answers are no longer clickable).
 */
sealed class ChatMessage {

    abstract val isReceived: Boolean
    /**
     * Ids from nextId start at 1, so they never collide with the typing bubble's fixed -1.
     */
    abstract val id: Int

    data class Text(
        override val isReceived: Boolean,
        val text: String,
        override val id: Int = nextId()
    ) : ChatMessage()

    /** The "agent is typing" bubble shown before a received message. */
    object TypingSimulation : ChatMessage() {
        override val isReceived = true
        /**
         * A constant id makes every typing bubble the same list item to the diff.
         */
        override val id = -1
    }

    /**
     * shouldAllowInteraction is set to false once the question is answered. The view model ignores
     * answers to a question in that state.
     */
    data class QuestionAnswer(
        val text: String,
        val answers: List<Answer>,
        val shouldAllowInteraction: Boolean = true,
        override val isReceived: Boolean = true,
        override val id: Int = nextId()
    ) : ChatMessage() {
        /**
         * text is the button label; reply is what is sent back when it is chosen.
         */
        data class Answer(
            val text: String,
            val reply: Reply
        )
    }

    /**
     * A list of alerts to check and a done button. PUSH lists the station's push alerts, WEATHER
     * the weather alerts. The done button sends subscribeReply when something is checked and
     * noSubscribeReply otherwise; its label follows the same rule.
     */
    data class AlertsObject(
        val alertsType: AlertsType,
        val options: List<Option>,
        val subscribeText: String,
        val subscribeReply: Reply,
        val noSubscribeText: String,
        val noSubscribeReply: Reply,
        val shouldAllowInteraction: Boolean = true,
        override val isReceived: Boolean = true,
        override val id: Int = nextId()
    ) : ChatMessage() {

        enum class AlertsType { PUSH, WEATHER }

        /**
         * type names the weather alert (WEATHER); alertsStandardItem is the push alert (PUSH).
         */
        data class Option(
            val text: String,
            val type: String,
            val isChecked: Boolean,
            val alertsStandardItem: AlertsStandardItem? = null
        )

        /**
         * Drives both the done label and the reply that is sent; an empty options list counts as
         * nothing checked.
         */
        val hasCheckedOptions: Boolean get() = options.any { it.isChecked }
    }

    /** Asks the user for an email address: grantedReply when given, deniedReply when skipped. */
    data class EmailEntry(
        val grantedReply: String,
        val deniedReply: String,
        override val isReceived: Boolean = true,
        override val id: Int = nextId()
    ) : ChatMessage()

    /** Asks the OS location permission: grantedReply or deniedReply by the outcome. */
    data class OSLocationPermission(
        val grantedReply: String,
        val deniedReply: String,
        override val isReceived: Boolean = true,
        override val id: Int = nextId()
    ) : ChatMessage()

    data class EndConversation(
        val text: String,
        override val isReceived: Boolean = true,
        override val id: Int = nextId()
    ) : ChatMessage()

    /**
     * The text sent back to DialogFlow: fixed, or chosen by the location permission state when
     * byLocationPermission is set.
     */
    data class Reply(
        val text: String,
        val byLocationPermission: ResponseMapsForPermissionStates? = null
    ) {
        /**
         * Without byLocationPermission, the fixed text is returned for any state. With the maps
         * present, text is ignored: for example, DENIED returns states.denied.
         */
        fun resolve(permissionState: LocationPermissionState): String {
            val states = byLocationPermission ?: return text
            return when (permissionState) {
                LocationPermissionState.AUTHORIZED -> states.authorized
                LocationPermissionState.DENIED -> states.denied
                LocationPermissionState.NOT_DETERMINED -> states.notDetermined
            }
        }
    }

    /**
     * The screen supplies this at tap time, from the current OS location permission.
     */
    enum class LocationPermissionState { AUTHORIZED, DENIED, NOT_DETERMINED }

    companion object {
        /**
         * AtomicInteger keeps ids unique when messages are built on different threads.
         */
        private val idGenerator = AtomicInteger(0)

        fun nextId(): Int = idGenerator.incrementAndGet()
    }
}
