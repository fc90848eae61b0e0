/*
 * Manages one DialogFlow conversation. initializeSession fetches a token and pairs it with a fresh
 * session id in mutable state. sendText and fireCustomEvent read that state through a shared
 * guard, which rejects calls made before initialization or after the token's expiry time. The
 * guard also maps an HTTP 401 from the data source to TokenExpiredException. Failures come back as
 * Either.Left rather than being thrown.
 */
package com.elnefen.dialogflow

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.getError
import com.elnefen.android.hub.getOrThrow
import com.elnefen.dialogflow.domain.DialogFlowDataSource
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.SessionNotInitializedException
import com.elnefen.dialogflow.domain.TokenExpiredException
import com.elnefen.dialogflow.domain.model.DetectIntentResponse
import com.elnefen.dialogflow.domain.model.DialogFlowSessionInfo

import org.threeten.bp.ZonedDateTime

import retrofit2.HttpException

internal class DialogFlowSessionManagerImpl(
    private val dataSource: DialogFlowDataSource,
    private val deviceUniqueId: String
) : DialogFlowSessionManager {

    private var sessionInfo: DialogFlowSessionInfo? = null

    override suspend fun initializeSession(): Either<Throwable, DialogFlowSessionInfo> {
        // Cleared first, so a failed token fetch drops the old session, and later requests then
        // fail with SessionNotInitializedException.
        sessionInfo = null
        val information = dataSource.getNewToken()
        if (information is Either.Left) {
            return Either.Left(Exception("Failed getting token", information.getError()))
        }

        val info = DialogFlowSessionInfo(
            tokenData = information.getOrThrow(),
            sessionId = generateNewSessionId()
        )
            .also { sessionInfo = it }
        return Either.Right(info)
    }

    override fun isCurrentSessionValid(): Boolean {
        val info = sessionInfo
        // Only checks the local expiry time, so a token the server already rejects can still count
        // as valid here.
        return info != null && !isDateInThePast(info.tokenData.expireTime)
    }

    override suspend fun fireCustomEvent(eventName: String): Either<Throwable, DetectIntentResponse> {
        return executeIfSessionIsValid {
            dataSource.fireCustomEvent(
                it.tokenData.accessToken,
                it.sessionId,
                eventName
            )
        }
    }

    override suspend fun sendText(text: String): Either<Throwable, DetectIntentResponse> {
        return executeIfSessionIsValid {
            dataSource.sendText(it.tokenData.accessToken, it.sessionId, text)
        }
    }

    /**
     * Runs block only after both checks pass; the block's Left results pass through unchanged,
     * except a 401, which becomes TokenExpiredException.
     */
    private suspend fun <T> executeIfSessionIsValid(
        block: suspend (sessionInfo: DialogFlowSessionInfo) -> Either<Throwable, T>
    ): Either<Throwable, T> {
        // Read once so the checks and the block see the same session even if the field is
        // reassigned during suspension.
        val info = sessionInfo
        if (info == null) {
            val error = SessionNotInitializedException()
            println("$LOG_TAG E: error sending request to DF")
            error.printStackTrace()
            return Either.Left(error)
        }

        if (isDateInThePast(info.tokenData.expireTime)) {
            val error = TokenExpiredException()
            println("$LOG_TAG E: error sending request to DF")
            error.printStackTrace()
            return Either.Left(error)
        }

        val response = block(info)
        if (response is Either.Left) {
            val error = response.getError()
            // An unauthorized response means the token is no longer accepted
            if (error is HttpException && error.code() == 401) {
                val expired = TokenExpiredException()
                println("$LOG_TAG E: error sending request to DF")
                expired.printStackTrace()
                return Either.Left(expired)
            }
        }

        return response
    }

    /**
     * For example, id abc at 1234 ms gives abc-1234, so each initialization gets a new id.
     */
    private fun generateNewSessionId() = "$deviceUniqueId-${System.currentTimeMillis()}"

    private fun isDateInThePast(dateTime: String): Boolean {
        // Expects an ISO zoned date-time; a malformed expireTime throws instead of returning
        // false, and a time equal to now is not past.
        val date = ZonedDateTime.parse(dateTime)
        val now = ZonedDateTime.now()

        return now.isAfter(date)
    }
}
