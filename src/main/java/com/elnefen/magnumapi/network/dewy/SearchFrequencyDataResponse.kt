/*
 * Holds search results split into video and series lists, with a total and metadata.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.frequency.FrequencyVideo
import com.elnefen.magnumapi.network.model.search.SearchSeriesItem

/**
 * total is a non-null Int defaulting to 0, unlike the nullable lists and meta.
 */
data class SearchFrequencyDataResponse(
    val videos: List<FrequencyVideo>?,
    val series: List<SearchSeriesItem>?,
    val total: Int=0,
    val meta: Meta?
)
