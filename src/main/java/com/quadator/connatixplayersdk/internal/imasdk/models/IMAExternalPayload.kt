/*
 * Sealed serializable root for payloads sharing an id, enabling polymorphic kotlinx serialization.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.Serializable

@Serializable
internal sealed interface IMAExternalPayload {
    val id: String
}
