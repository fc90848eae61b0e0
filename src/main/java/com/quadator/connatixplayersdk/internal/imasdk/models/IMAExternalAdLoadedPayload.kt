/*
 * Carries a loaded ad's creative, media, click-through and timing fields as a kotlinx-serializable
 * IMAExternalPayload, alongside the id that every payload type shares.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
data class IMAExternalAdLoadedPayload(
    override val id: String,
    val creativeId: String,
    val skipOffset: Double,
    val clickThroughUrl: String,
    val mediaUrl: String,
    val adDuration: Double,
    val mediaWidth: Int,
    val mediaHeight: Int,
) : IMAExternalPayload
