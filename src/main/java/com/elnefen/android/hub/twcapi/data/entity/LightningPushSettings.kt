/*
 * Holds one lightning push entry: its type code, a range, subtypes and the watched locations.
 */
package com.elnefen.android.hub.twcapi.data.entity

import java.io.Serializable

data class LightningPushSettings(
    val type: Int = 3, // 3 for lightning
    val maxRange: Double,
    val subTypes: String,
    val locs: List<Loc>
) : Serializable
