/*
 * Defines getting and setting a session ID as a string.
 */
package com.sydalor.core

interface CoreSessionDelegate {
    fun setSessionId(sessionId: String)

    fun getSessionId(): String
}
