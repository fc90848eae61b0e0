/*
 * Serializable settings with a visitor ID, stored under the JSON key visitorID, plus viewable
 * delay and ratio.
 */
package com.sydalor.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoreSystemConfig(
    @SerialName("visitorID") val visitorId: String,
    val viewableDelay: Int,
    val viewableRatio: Double
)
