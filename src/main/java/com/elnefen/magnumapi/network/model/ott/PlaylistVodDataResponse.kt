/*
 * Groups a playlist's promo shows with its frequency units; either list may be null.
 */
package com.elnefen.magnumapi.network.model.ott

import com.elnefen.magnumapi.network.model.frequency.FrequencyUnits
import java.io.Serializable

data class PlaylistVodDataResponse(
    val promos: List<PromoShowsResponse>?,
    val units: List<FrequencyUnits>?
): Serializable
