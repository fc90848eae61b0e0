/*
 * Holds one playlist's videos with its details and a total count, all nullable.
 */
package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

data class FrequencyPlaylistData(
    val total: Int?,
    val playlist_details: FrequencyPlaylistDetails?,
    val playlist: List<FrequencyVideo>?
) : Serializable
