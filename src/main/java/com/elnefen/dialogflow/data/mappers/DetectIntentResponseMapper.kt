/*
 * Converts a parsed detectIntent answer into the domain form. A missing queryText becomes "" and a
 * missing message list becomes empty. For example, messages [Text, null, QuestionAnswer] yield at
 * most two domain messages, in that order.
 */
package com.elnefen.dialogflow.data.mappers

import com.elnefen.dialogflow.data.model.DetectIntentResponseData
import com.elnefen.dialogflow.domain.model.DetectIntentResponse

/**
 * Messages of unsupported types (parsed as null) and messages MessageMapper rejects are dropped;
 * the others keep their order.
 */
class DetectIntentResponseMapper(private val messageMapper: MessageMapper) {

    fun mapToDomain(data: DetectIntentResponseData): DetectIntentResponse {
        // Only a missing queryResult makes the mapping fail, and callers get an
        // IllegalStateException.
        val queryResult = data.queryResult ?: throw IllegalStateException("Response without queryResult")
        return DetectIntentResponse(
            DetectIntentResponse.QueryResult(
                queryText = queryResult.queryText.orEmpty(),
                fulfillmentMessages = queryResult.fulfillmentMessages.orEmpty()
                    .mapNotNull { it?.let(messageMapper::mapToDomain) }
            )
        )
    }
}
