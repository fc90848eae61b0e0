/*
 * Groups series details, video and unit lists and meta, all nullable; as java.io.Serializable it
 * serializes only if those nested types are too.
 */
package com.elnefen.magnumapi.network.model.ott

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.frequency.FrequencyUnits
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideo
import java.io.Serializable

data class ShowsDataResponse(
    val series_details: SeriesDetailsResponse?,
    val series: List<FrequencyVideo>?,
    val units: List<FrequencyUnits>?,
    val meta: Meta?
) : Serializable
