/*
 * Carries only the storm type code, without frequency, start time or locations.
 */
package com.elnefen.android.hub.twcapi.data.entity

import java.io.Serializable

data class UnregisterStormPushSettings(
    val type: Int = 8, // 8 for storm
) : Serializable
