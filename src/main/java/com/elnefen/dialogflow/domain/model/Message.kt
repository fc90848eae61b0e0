/*
 * Checked counterparts of MessageData, produced by MessageMapper, with non-null fields throughout.
 * The raw option classes become ResponseOption and ResponseOptionWithLocPermissionState, and the
 * response pairs are regrouped. LocationQuestionAnswer reuses WxResponseOptionsSet, so its
 * permission-dependent option fills accept and its plain one fills decline.
 */
package com.elnefen.dialogflow.domain.model

/**
 * A fulfillment message once checked: every field the app needs is present.
 */
sealed class Message {

    /** One bubble per entry of text. */
    data class Text(val text: List<String>) : Message()

    data class QuestionAnswer(
        val text: String,
        val answers: List<Answer>
    ) : Message() {
        /** text is shown on the button, response is sent back when it is chosen. */
        data class Answer(val text: String, val response: String)
    }

    /**
     * Both options are plain, so subscribing does not depend on the location permission.
     */
    data class AlertsObject(val responses: ResponseOptionsSet) : Message()

    data class WxAlertsObject(
        val options: List<Option>,
        val responses: WxResponseOptionsSet
    ) : Message()

    data class LocationQuestionAnswer(
        val text: String,
        val responses: WxResponseOptionsSet
    ) : Message()

    data class EmailEntry(
        val grantedResponse: String,
        val deniedResponse: String
    ) : Message()

    /**
     * Holds one reply per outcome of the OS permission request.
     */
    data class OSLocationPermission(
        val grantedResponse: String,
        val deniedResponse: String
    ) : Message()

    data class EndConversation(val text: String) : Message()
}

/** A weather alert the user can turn on; type names which one. */
data class Option(val text: String, val type: String)

/** text is shown on the button; android is the reply sent to DialogFlow. */
data class ResponseOption(val text: String, val android: String)

/**
 * The two plain options of AlertsObject, under the same names as in the JSON.
 */
data class ResponseOptionsSet(
    val didSubscribe: ResponseOption,
    val noSubscribe: ResponseOption
)

/** The accepting option (reply by location permission state) and the declining one. */
data class WxResponseOptionsSet(
    val accept: ResponseOptionWithLocPermissionState,
    val decline: ResponseOption
)

data class ResponseOptionWithLocPermissionState(
    val text: String,
    val android: ResponseMapsForPermissionStates
) {
    /**
     * authorized, denied and notDetermined each hold the reply for that permission state.
     */
    data class ResponseMapsForPermissionStates(
        val authorized: String,
        val denied: String,
        val notDetermined: String
    )
}
