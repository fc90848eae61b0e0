/*
 * The domain form of a detectIntent answer: the query text and the checked messages in their
 * original order.
 */
package com.elnefen.dialogflow.domain.model

data class DetectIntentResponse(
    val queryResult: QueryResult
) {
    data class QueryResult(
        val queryText: String,
        val fulfillmentMessages: List<Message>
    )
}
