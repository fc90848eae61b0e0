/*
 * A serializable IMAExternalPayload that carries only the shared id and no other fields.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
data class IMAExternalGenericPayload(override val id: String) : IMAExternalPayload
