/*
 * Serializable impression payload that pairs an ad's id with its duration as a Double.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
internal data class IMAExternalAdImpressionPayload(
    override val id: String,
    val adDuration: Double
): IMAExternalPayload
