/*
 * Holds one storm push entry: its type code, a frequency, a latest start time and the watched
 * locations.
 */
package com.elnefen.android.hub.twcapi.data.entity

import java.io.Serializable

data class StormPushSettings(
    val type: Int = 8, // 8 for storm
    val freq: Int,
    val maxStartTime: Int,
    val locs: List<Loc>
) : Serializable
