/*
 * Gson targets for the detectIntent and token answers. Every field is nullable with a default
 * because Gson leaves absent keys null; the mappers do the checking.
 */
package com.elnefen.dialogflow.data.model

/**
 * The part of a detectIntent answer the app reads. Each fulfillment message is parsed by
 * MessageDeserializer; a message of an unsupported type arrives as null.
 */
data class DetectIntentResponseData(
    val responseId: String? = null,
    val queryResult: QueryResultData? = null
)

/**
 * The list itself may be null or may hold null entries.
 */
data class QueryResultData(
    val queryText: String? = null,
    val fulfillmentMessages: List<MessageData?>? = null
)

/**
 * The token cloud function's answer; expireTime is an ISO zoned date-time.
 */
data class TokenData(
    val accessToken: String? = null,
    val expireTime: String? = null
)
