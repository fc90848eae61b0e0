/*
 * Serializable sealed-payload subtype carrying an id plus integer width and height.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
internal data class IMAExternalInitAdPayload(
    override val id: String,
    val width: Int,
    val height: Int
) : IMAExternalPayload
