/*
 * Serializable video ad payload: source URLs, an optional VAST tag or URL, tracking data and
 * optional autoplay settings.
 */
package com.sydalor.core

import kotlinx.serialization.Serializable

@Serializable
data class CoreVideoData(
    val src:List<String>,
    val vastTag: String? = null,
    val vastUrl: String? = null,
    val videoTracking: VideoTracking,
    val baseTrackingUrl: String,
    val autoplaySettings: AutoplaySettings? = null
)
