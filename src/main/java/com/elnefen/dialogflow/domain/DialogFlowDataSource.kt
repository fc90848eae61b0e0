/*
 * The remote DialogFlow operations as the domain sees them. Failures come back as the Throwable
 * side of Either instead of being thrown, and the caller passes the token and session id to every
 * request.
 */
package com.elnefen.dialogflow.domain

import com.elnefen.android.hub.Either
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowToken

interface DialogFlowDataSource {

    suspend fun getNewToken(): Either<Throwable, DialogFlowToken>

    /**
     * The text is sent as a text query in the given session.
     */
    suspend fun sendText(
        token: String,
        sessionId: String,
        text: String
    ): Either<Throwable, DetectIntentResponse>

    /**
     * Triggers the named event instead of sending text.
     */
    suspend fun fireCustomEvent(
        token: String,
        sessionId: String,
        eventName: String
    ): Either<Throwable, DetectIntentResponse>
}
