/*
 * Serializable sealed-payload subtype pairing the shared id with a URL string.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
internal data class IMAExternalRequestAdPayload(
    override val id: String,
    val url: String
) : IMAExternalPayload
