/*
 * Checks the token cloud function's answer and turns it into a DialogFlowToken. expireTime is
 * passed on as a string and not parsed here.
 */
package com.elnefen.dialogflow.data.mappers

import com.elnefen.dialogflow.data.model.TokenData
import com.elnefen.dialogflow.domain.model.DialogFlowToken

class TokenMapper {
    /** Throws when the token or its expiry is missing. */
    fun mapToDomain(data: TokenData): DialogFlowToken {
        val accessToken = data.accessToken
        val expireTime = data.expireTime
        // An empty string counts as missing, just like null.
        if (accessToken.isNullOrEmpty() || expireTime.isNullOrEmpty()) {
            throw IllegalStateException("Token response without accessToken or expireTime")
        }
        return DialogFlowToken(accessToken, expireTime)
    }
}
