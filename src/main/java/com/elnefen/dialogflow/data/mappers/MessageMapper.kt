/*
 * Converts chat message data objects into domain Message values, filling the privacy and terms
 * URLs passed to the constructor into placeholders in HTML text. mapToDomain picks a private
 * mapper by the MessageData subtype. The mappers for options and responses throw
 * IllegalStateException when a required field is null, and some also throw when it is empty.
 * mapToDomain catches that and returns null, so one malformed message is dropped rather than
 * crashing the caller. Text fields that are not required fall back to empty strings.
 */
package com.elnefen.dialogflow.data.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.dialogflow.data.model.MessageData
import com.elnefen.dialogflow.data.model.ResponseOptionData
import com.elnefen.dialogflow.data.model.ResponseOptionWithLocPermissionStateData
import com.elnefen.dialogflow.domain.model.Message
import com.elnefen.dialogflow.domain.model.Option
import com.elnefen.dialogflow.domain.model.ResponseOption
import com.elnefen.dialogflow.domain.model.ResponseOptionWithLocPermissionState
import com.elnefen.dialogflow.domain.model.ResponseOptionsSet
import com.elnefen.dialogflow.domain.model.WxResponseOptionsSet

class MessageMapper(
    private val connectPrivacyUrl: String,
    private val connectTermsUrl: String
) {
    // Returns null when the incoming message is missing required fields.
    fun mapToDomain(data: MessageData): Message? = try {
        // This when has no else branch, so it only compiles while every MessageData subtype is
        // listed. A new subtype needs a branch here.
        when (data) {
            is MessageData.Text -> Message.Text(data.text)
            is MessageData.HtmlText -> mapHtmlText(data)
            is MessageData.AlertsObject -> mapAlertsObject(data)
            is MessageData.QuestionAnswer -> mapQuestionAnswer(data)
            is MessageData.WxAlertsObject -> mapWxAlertsObject(data)
            is MessageData.LocationQuestionAnswer -> mapLocationQuestionAnswer(data)
            is MessageData.EmailEntry -> mapEmailEntry(data)
            is MessageData.OSLocationPermission -> mapOSLocationPermission(data)
            is MessageData.EndConversation -> mapEndConversation(data)
        }
    } catch (e: Exception) {
        // Catching Exception, not just IllegalStateException, turns any runtime failure in the
        // mappers into a null result as well.
        e.printStackTrace()
        null
    }

    private fun mapHtmlText(data: MessageData.HtmlText): Message.Text {
        // Every occurrence of each placeholder is replaced. For example, "See %privacyurl% and
        // %termsurl%" becomes "See P and T", where P and T are the two constructor URLs. The
        // result is wrapped as a one-element list.
        val parsedTextWithUrls = data.text
            .replace(PRIVACY_URL, connectPrivacyUrl)
            .replace(TERMS_URL, connectTermsUrl)
        return Message.Text(listOf(parsedTextWithUrls))
    }

    private fun mapResponseOption(data: ResponseOptionData?): ResponseOption {
        val text = data?.text
        val android = data?.android

        // An empty string fails the same way as null. A response with text "" therefore makes the
        // whole message map to null.
        if (text.isNullOrEmpty() || android.isNullOrEmpty()) {
            throw IllegalStateException()
        }

        return ResponseOption(text, android)
    }

    private fun mapAlertsObject(data: MessageData.AlertsObject): Message.AlertsObject {
        val source = data.responses
        val responses = ResponseOptionsSet(
            mapResponseOption(source?.didSubscribe),
            mapResponseOption(source?.noSubscribe)
        )
        return Message.AlertsObject(responses)
    }

    private fun mapEndConversation(data: MessageData.EndConversation): Message.EndConversation =
        Message.EndConversation(
            text = data.text.orEmpty()
        )

    private fun mapWxAlertsObject(data: MessageData.WxAlertsObject) = Message.WxAlertsObject(
        options = data.options.makeSafe().map {
            Option(
                it.text ?: throw IllegalStateException(),
                it.type ?: throw IllegalStateException()
            )
        },
        responses = with(data.responses) {
            // The subscribe branch carries a response per location-permission state, while the
            // no-subscribe branch uses the plain text and android pair.
            WxResponseOptionsSet(
                mapWxResponseOption(this?.wxDidSubscribe),
                mapResponseOption(this?.wxNoSubscribe)
            )
        }
    )

    private fun mapWxResponseOption(data: ResponseOptionWithLocPermissionStateData?): ResponseOptionWithLocPermissionState {
        if (data == null) throw IllegalStateException()
        val android = data.android ?: throw IllegalStateException()
        val text = data.text
        val denied = android.denied
        val authorized = android.authorized
        val notDetermined = android.notDetermined

        // All four strings must be non-empty. After this check, smart casts let them be passed as
        // non-null values below.
        if (text.isNullOrEmpty() || denied.isNullOrEmpty() || authorized.isNullOrEmpty() || notDetermined.isNullOrEmpty()) {
            throw IllegalStateException()
        }
        return ResponseOptionWithLocPermissionState(
            text = text,
            android = with(android) {
                ResponseOptionWithLocPermissionState.ResponseMapsForPermissionStates(
                    authorized = authorized,
                    denied = denied,
                    notDetermined = notDetermined
                )
            }
        )
    }

    private fun mapQuestionAnswer(data: MessageData.QuestionAnswer) = Message.QuestionAnswer(
        text = data.text.orEmpty(),
        answers = data.answers.makeSafe().map {
            // A null text or response throws, but an empty string passes, unlike in
            // mapResponseOption.
            Message.QuestionAnswer.Answer(
                it.text ?: throw IllegalStateException(), it.response
                    ?: throw IllegalStateException()
            )
        }
    )

    private fun mapLocationQuestionAnswer(data: MessageData.LocationQuestionAnswer) =
        Message.LocationQuestionAnswer(
            text = data.text.orEmpty(),
            responses = with(data.responses) {
                // This has the same shape as the Wx alerts responses: yesLocation needs the
                // per-permission-state mapping, and noLocation needs only text and android.
                WxResponseOptionsSet(
                    mapWxResponseOption(this?.yesLocation),
                    mapResponseOption(this?.noLocation)
                )
            }
        )

    /**
     * Missing grantedResponse or deniedResponse values become empty strings instead of failing the
     * message.
     */
    private fun mapEmailEntry(data: MessageData.EmailEntry) =
        Message.EmailEntry(
            grantedResponse = data.grantedResponse.orEmpty(),
            deniedResponse = data.deniedResponse.orEmpty()
        )

    private fun mapOSLocationPermission(data: MessageData.OSLocationPermission) =
        Message.OSLocationPermission(
            grantedResponse = data.grantedResponse.orEmpty(),
            deniedResponse = data.deniedResponse.orEmpty()
        )

    companion object {
        // mapHtmlText matches these tokens literally and case-sensitively.
        private const val PRIVACY_URL = "%privacyurl%"
        private const val TERMS_URL = "%termsurl%"
    }
}
