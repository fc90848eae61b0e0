/*
 * Lists the two video out-of-screen actions, each serialized as the string "1" or "2" rather than
 * by its name.
 */
package com.sydalor.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VideoOutOfScreenAction{
    @SerialName("1")
    PAUSE,
    @SerialName("2")
    RESTART
}
