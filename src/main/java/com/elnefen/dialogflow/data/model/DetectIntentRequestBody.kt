/*
 * Request shapes for detectIntent, written by Gson under their property names except textInput,
 * which becomes "text". Gson skips null fields by default, so only the input that is set appears.
 */
package com.elnefen.dialogflow.data.model

import com.google.gson.annotations.SerializedName

data class DetectIntentRequestBody(
    val queryInput: QueryInput
)

/**
 * Exactly one of the two is set: an event to trigger or a text the user typed or chose.
 */
data class QueryInput(
    val event: EventInput? = null,
    @SerializedName("text") val textInput: TextInput? = null
)

data class TextInput(
    val text: String,
    val languageCode: String
)

/**
 * With no parameters, the event still carries an empty parameters object.
 */
data class EventInput(
    val name: String,
    val languageCode: String,
    val parameters: Map<String, String> = emptyMap()
)
