package com.elnefen.dialogflow.domain

/** The session's token is past its expiry time or was rejected by the server (HTTP 401). */
class TokenExpiredException : Exception("DialogFlow token expired")
