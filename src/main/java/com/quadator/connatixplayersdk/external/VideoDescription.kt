/*
 * Holds video metadata for kotlinx serialization; no field has a default, so decoding fails with
 * an exception if any field is missing.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

@Serializable
data class VideoDescription(
    val description: String,
    val duration: Double,
    val id: String,
    val keywords: List<String>,
    val title: String,
    val url: String
)
