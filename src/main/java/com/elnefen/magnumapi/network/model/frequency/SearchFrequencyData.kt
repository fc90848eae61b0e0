/*
 * Bundles search results as video and series lists plus a total and optional Meta; total is stored
 * as given, not computed from the list sizes.
 */
package com.elnefen.magnumapi.network.model.frequency

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.search.SearchSeriesItem
import java.io.Serializable

data class SearchFrequencyData(
    val videos: List<FrequencyVideo>,
    val series: List<SearchSeriesItem>,
    val total:Int,
    val meta: Meta?,
): Serializable
