package com.elnefen.dialogflow.domain.model

/**
 * An access token for the DialogFlow API; expireTime is an ISO zoned date-time string.
 */
data class DialogFlowToken(
    val accessToken: String,
    val expireTime: String
)
