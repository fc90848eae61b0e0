/*
 * Implements DialogFlowDataSource over a remote API: it fetches a session token from a configured
 * cloud-function URL and sends either user text or named events to the detect-intent endpoint.
 * Both send paths build a QueryInput and go through sendDetectIntent, which adds the bearer token,
 * project id and session id, then maps the response through DetectIntentResponseMapper. Every
 * result is an Either with a Throwable on the left. The send methods take the token as an
 * argument, so callers need one from getNewToken first.
 */
package com.elnefen.dialogflow.data

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.getError
import com.elnefen.android.hub.mapCatching
import com.elnefen.dialogflow.data.mappers.DetectIntentResponseMapper
import retrofit2.HttpException
import com.elnefen.dialogflow.data.mappers.TokenMapper
import com.elnefen.dialogflow.data.model.DetectIntentRequestBody
import com.elnefen.dialogflow.data.model.EventInput
import com.elnefen.dialogflow.data.model.QueryInput
import com.elnefen.dialogflow.data.model.TextInput
import com.elnefen.dialogflow.domain.DialogFlowDataSource
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowToken
import com.torneren.android.app.data.network.safeApiCall
import java.util.Locale

class DialogFlowRemoteDataSource(
    private val dialogFlowApi: DialogFlowApi,
    private val detectIntentResponseMapper: DetectIntentResponseMapper,
    private val tokenMapper: TokenMapper,
    private val config: DialogFlowServerConfig
) : DialogFlowDataSource {


    /**
     * The raw token response is turned into a DialogFlowToken by TokenMapper via mapCatching.
     */
    override suspend fun getNewToken(): Either<Throwable, DialogFlowToken> {
        val result = safeApiCall { dialogFlowApi.getNewToken(config.tokenCloudFunctionUrl) }
            .mapCatching(tokenMapper::mapToDomain)

        if (result is Either.Left) {
            // Failures are only printed to standard output here.
            println("$LOG_TAG E: Got error trying to get token.")
            result.error?.printStackTrace()
        }

        // An error result is returned as it is, so the caller decides whether to retry.
        return result
    }

    override suspend fun sendText(
        token: String,
        sessionId: String,
        text: String
    ): Either<Throwable, DetectIntentResponse> {
        // The language is fixed to "en" whatever the device locale.
        val textInput = TextInput(text = text, languageCode = "en")

        return sendDetectIntent(token, sessionId, QueryInput(textInput = textInput))
    }

    override suspend fun fireCustomEvent(
        token: String,
        sessionId: String,
        eventName: String
    ): Either<Throwable, DetectIntentResponse> {
        // Locale.US keeps uppercasing independent of the device locale, so "main st" always
        // becomes "MAIN ST".
        val eventParams = mapOf(
            "stationName" to config.stationName.uppercase(Locale.US),
            "stationZIP" to config.stationZip
        )

        val eventQueryInput = EventInput(
            name = eventName,
            languageCode = "en",
            parameters = eventParams
        )

        return sendDetectIntent(token, sessionId, QueryInput(eventQueryInput))
    }

    private suspend fun sendDetectIntent(
        token: String,
        sessionId: String,
        queryInput: QueryInput
    ): Either<Throwable, DetectIntentResponse> {

        val detectIntentRequestBody = DetectIntentRequestBody(queryInput)

        return safeApiCall {
            // The header value is the token with a "Bearer " prefix, e.g. "Bearer abc123".
            // Throwing inside the block stops a non-2xx response from reaching the mapper, and the
            // HttpException keeps the status code.
            dialogFlowApi.detectIntent(
                "Bearer " + token,
                config.projectId,
                sessionId,
                detectIntentRequestBody
            ).also { if (!it.isSuccessful) throw HttpException(it) } // kept as HttpException: a 401 means an expired token
        }.mapCatching(detectIntentResponseMapper::mapToDomain)
    }
}
