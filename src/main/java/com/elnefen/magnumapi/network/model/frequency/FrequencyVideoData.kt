/*
 * Wraps exactly one non-null FrequencyVideo under content, inside a Serializable wrapper.
 */
package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

data class FrequencyVideoData(
    val content: FrequencyVideo
): Serializable
