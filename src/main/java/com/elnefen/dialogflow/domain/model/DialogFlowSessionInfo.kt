/*
 * What a successful initializeSession returns: the new token with its expiry and the session id
 * now in use.
 */
package com.elnefen.dialogflow.domain.model

data class DialogFlowSessionInfo(
    val tokenData: DialogFlowToken,
    val sessionId: String
)
