/*
 * A raw, nullable mirror of the fulfillment message JSON, with one subclass per message kind;
 * MessageMapper later demands the fields the app needs. Answer options come in two forms:
 * ResponseOptionData carries a single reply, while ResponseOptionWithLocPermissionStateData
 * carries one reply per location permission state. AlertsObject uses only plain options.
 * WxAlertsObject and LocationQuestionAnswer pair an accepting option of the second form with a
 * plain declining one. The nested ResponsesData classes share a name but are separate types, each
 * holding its own message's JSON keys.
 */
package com.elnefen.dialogflow.data.model

/**
 * A DialogFlow fulfillment message as received: a plain text message or one of the custom
 * payloads, told apart by MessageDeserializer.
 */
sealed class MessageData {

    /** {"text": {"text": ["..."]}} */
    data class Text(val text: List<String>) : MessageData()

    /** payload type "html": one text with %privacyurl% / %termsurl% placeholders */
    data class HtmlText(val text: String) : MessageData()

    /** payload type "questionAnswer" */
    data class QuestionAnswer(
        val text: String?,
        val answers: List<AnswerData?>?
    ) : MessageData() {
        /**
         * The button text and the reply; either may be absent in the JSON.
         */
        data class AnswerData(val text: String?, val response: String?)
    }

    /** payload type "alertsobject": the push alerts the user can subscribe to */
    data class AlertsObject(val responses: ResponsesData?) : MessageData() {
        data class ResponsesData(
            val didSubscribe: ResponseOptionData?,
            val noSubscribe: ResponseOptionData?
        )
    }

    /** payload type "wxalertsobject": the weather alerts the user can turn on */
    data class WxAlertsObject(
        val options: List<OptionData?>?,
        val responses: ResponsesData?
    ) : MessageData() {
        data class OptionData(val text: String?, val type: String?)
        /**
         * Holds the wx-prefixed keys of this payload. Only the accepting reply depends on the
         * permission state.
         */
        data class ResponsesData(
            val wxDidSubscribe: ResponseOptionWithLocPermissionStateData?,
            val wxNoSubscribe: ResponseOptionData?
        )
    }

    /** payload type "locationquestionAnswer": asks whether the app may use the location */
    data class LocationQuestionAnswer(
        val text: String?,
        val responses: ResponsesData?
    ) : MessageData() {
        /**
         * The yesLocation reply varies with the permission state; the noLocation reply does not.
         */
        data class ResponsesData(
            val yesLocation: ResponseOptionWithLocPermissionStateData?,
            val noLocation: ResponseOptionData?
        )
    }

    /** payload type "emailEntry" */
    data class EmailEntry(
        val grantedResponse: String?,
        val deniedResponse: String?
    ) : MessageData()

    /** payload type "location": asks the OS location permission */
    data class OSLocationPermission(
        val grantedResponse: String?,
        val deniedResponse: String?
    ) : MessageData()

    /** payload type "endConversation" */
    data class EndConversation(val text: String?) : MessageData()
}

/**
 * An answer option: text is shown on the button, android is the text sent back to DialogFlow.
 */
data class ResponseOptionData(
    val text: String?,
    val android: String?
)

/**
 * An answer option whose reply depends on the location permission state at the time it is chosen.
 */
data class ResponseOptionWithLocPermissionStateData(
    val text: String?,
    val android: PermissionStatesData?
) {
    /**
     * One reply per permission state, and any of the three may be absent here.
     */
    data class PermissionStatesData(
        val authorized: String?,
        val denied: String?,
        val notDetermined: String?
    )
}
