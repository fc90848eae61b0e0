package com.elnefen.dialogflow.data

/**
 * Where and for whom the DialogFlow requests are made: the cloud function that hands out access
 * tokens, the agent's project, and the station name and zip sent as event parameters.
 */
data class DialogFlowServerConfig(
    val tokenCloudFunctionUrl: String,
    val stationName: String,
    val stationZip: String,
    val projectId: String
)
