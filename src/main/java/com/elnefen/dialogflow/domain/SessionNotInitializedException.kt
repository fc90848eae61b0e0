package com.elnefen.dialogflow.domain

/** A request was made before initializeSession succeeded. */
class SessionNotInitializedException : Exception("DialogFlow session was not initialized")
