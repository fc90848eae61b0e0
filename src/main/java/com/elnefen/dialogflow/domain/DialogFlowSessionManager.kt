/*
 * Unlike DialogFlowDataSource, this interface keeps the token and session id itself. After
 * initializeSession, callers pass only the event name or text, and isCurrentSessionValid tells
 * them when to initialize again.
 */
package com.elnefen.dialogflow.domain

import com.elnefen.android.hub.Either
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowSessionInfo

/**
 * One conversation with the DialogFlow agent: a token and a session id, then texts and events.
 */
interface DialogFlowSessionManager {

    /** Gets a new token and starts a new session id. */
    suspend fun initializeSession(): Either<Throwable, DialogFlowSessionInfo>

    /** True when a session was started and its token has not expired. */
    fun isCurrentSessionValid(): Boolean

    suspend fun fireCustomEvent(eventName: String): Either<Throwable, DetectIntentResponse>

    /**
     * The text can be what the user typed or the reply of a chosen answer option.
     */
    suspend fun sendText(text: String): Either<Throwable, DetectIntentResponse>
}
