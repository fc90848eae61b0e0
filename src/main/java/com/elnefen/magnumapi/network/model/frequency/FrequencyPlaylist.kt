/*
 * A titled list of FrequencyVideo entries; both the title and the list may be null.
 */
package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

data class FrequencyPlaylist(
    val title: String?,
    val playlist: List<FrequencyVideo>?
) : Serializable
