/*
 * Gson deserializer that picks a MessageData subtype for each message element by testing its shape
 * in a fixed order. An element with a "text" object becomes Text. Otherwise the "type" string
 * inside its "payload" object selects HtmlText or one of the other payload types. Each check
 * catches and prints its own exceptions and returns null so the next check runs. If all three
 * return null, the result is null.
 */
package com.elnefen.dialogflow.data

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.elnefen.dialogflow.data.model.MessageData
import java.lang.reflect.Type

/**
 * Overridden Deserialize to choose the correct model to deserialize to before
 * injecting into DTO class
 */
class MessageDeserializer : JsonDeserializer<MessageData> {

    /**
     * A plain Gson with no registered adapters, so parsing a chosen subtype does not call back
     * into this deserializer.
     */
    private val simpleGson = Gson()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MessageData? {

        if (json == null) return null

        // "text" wins when both keys are present: {"text":{...},"payload":{...}} yields Text.
        return tryParseTextType(json) ?: tryParseHtmlType(json) ?: tryParsePayloadObjectTypes(json)
    }

    private fun tryParseTextType(json: JsonElement): MessageData.Text? {
        return try {
            // Only the nested "text" object is parsed. If "text" is not an object, asJsonObject
            // throws, and the exception is caught and yields null.
            json.asJsonObject.get("text")?.asJsonObject?.let { textObject ->
                simpleGson.fromJson(textObject, MessageData.Text::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun tryParseHtmlType(json: JsonElement): MessageData.HtmlText? {
        try {
            return json.asJsonObject.get("payload")?.asJsonObject?.let { payloadObject ->
                val type = payloadObject.get("type").asString
                if (type == "html") {
                    simpleGson.fromJson(payloadObject, MessageData.HtmlText::class.java)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun tryParsePayloadObjectTypes(json: JsonElement): MessageData? {

        return try {
            // Matching is exact and case-sensitive, so "alertsObject" falls to else and yields
            // null.
            json.asJsonObject.get("payload")?.asJsonObject?.let { payloadObject ->
                when (payloadObject.get("type").asString) {
                    "questionAnswer" -> simpleGson.fromJson(
                        payloadObject,
                        MessageData.QuestionAnswer::class.java
                    )
                    "alertsobject" -> simpleGson.fromJson(
                        payloadObject,
                        MessageData.AlertsObject::class.java
                    )
                    "emailEntry" -> simpleGson.fromJson(
                        payloadObject,
                        MessageData.EmailEntry::class.java
                    )
                    "locationquestionAnswer" -> simpleGson.fromJson(
                        payloadObject,
                        MessageData.LocationQuestionAnswer::class.java
                    )
                    "wxalertsobject" -> simpleGson.fromJson(
                        payloadObject,
                        MessageData.WxAlertsObject::class.java
                    )
                    "location" -> simpleGson.fromJson(
                        payloadObject,
                        MessageData.OSLocationPermission::class.java
                    )
                    "endConversation" -> simpleGson.fromJson(
                        payloadObject,
                        MessageData.EndConversation::class.java
                    )

                    else -> null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }
}
