/*
 * Pairs a placement ID with its ad as raw JSON, which is null by default.
 */
package com.sydalor.core

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class CorePlacement(
    val placementID: Int,
    val ad: JsonObject? = null
)
