/*
 * Holds the api key, topic and epoch encoded as the published message header.
 */
package com.elnefen.android.hub.messagemanager

data class MessageHeader(val apikey: String, val tpc: String, val epoch: Long)
