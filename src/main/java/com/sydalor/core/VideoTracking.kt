/*
 * Serializable bundle of string-keyed tracking properties, with event and progress tracking
 * settings.
 */
package com.sydalor.core

import kotlinx.serialization.Serializable

@Serializable
data class VideoTracking(
    val map: Map<String, VideoTrackingProperties>,
    val events: VideoTrackingEventType,
    val progress: VideoTrackingProgressType,
)
