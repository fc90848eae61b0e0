package com.elnefen.dialogflow.domain.model

import com.elnefen.dialogflow.data.DialogFlowServerConfig

/**
 * userId starts every session id; the two link URLs replace the %privacyurl% and %termsurl%
 * placeholders of html messages.
 */
data class DialogFlowSessionConfig(
    val userId: String,
    val serverConfig: DialogFlowServerConfig,
    val privacyLinkUrl: String,
    val termsLinkUrl: String
)
