/*
 * Carries only the lightning type code, with no range, subtypes or locations.
 */
package com.elnefen.android.hub.twcapi.data.entity

import java.io.Serializable

data class UnregisterLightningPushSettings(
    val type: Int = 3, // 3 for lightning
) : Serializable
