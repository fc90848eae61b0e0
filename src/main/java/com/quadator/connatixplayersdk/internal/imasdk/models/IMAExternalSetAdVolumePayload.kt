package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

/**
 * The page's setAdVolume command (0 to 1); also sent back as the volumeChange event.
 */
@Serializable
internal data class IMAExternalSetAdVolumePayload(
    override val id: String,
    val volume: Float
) : IMAExternalPayload
