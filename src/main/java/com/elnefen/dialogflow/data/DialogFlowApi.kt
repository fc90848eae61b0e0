/*
 * Retrofit declarations of the two DialogFlow calls. Both return the raw Response, so callers see
 * the HTTP status and decide for themselves what a non-2xx answer means.
 */
package com.elnefen.dialogflow.data

import com.elnefen.dialogflow.data.model.DetectIntentRequestBody
import com.elnefen.dialogflow.data.model.DetectIntentResponseData
import com.elnefen.dialogflow.data.model.TokenData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The token comes from a cloud function at a full URL of its own; detectIntent goes to the
 * DialogFlow v2 API of the agent's project.
 */
interface DialogFlowApi {

    @GET
    suspend fun getNewToken(@Url url: String): Response<TokenData>

    /**
     * The path is relative to BASE_URL. The Authorization value is sent exactly as the caller
     * builds it.
     */
    @POST("v2/projects/{projectId}/agent/sessions/{sessionId}:detectIntent")
    suspend fun detectIntent(
        @Header("Authorization") authorization: String,
        @Path("projectId") projectId: String,
        @Path("sessionId") sessionId: String,
        @Body body: DetectIntentRequestBody
    ): Response<DetectIntentResponseData>

    companion object {
        const val BASE_URL = "https://dialogflow.googleapis.com/"
    }
}
