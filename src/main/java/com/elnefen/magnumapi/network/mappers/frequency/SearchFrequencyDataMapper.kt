/*
 * Normalizes the frequency search response. Both result lists are made safe the same way as in the
 * other frequency mappers, while total and meta pass through unchecked, so consumers receive
 * whatever the response held.
 */
package com.elnefen.magnumapi.network.mappers.frequency

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.SearchFrequencyDataResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData

/**
 * Missing video and series lists become empty; total and meta are kept as given.
 */
class SearchFrequencyDataMapper : BaseMapper<SearchFrequencyDataResponse, SearchFrequencyData> {
    override fun map(source: SearchFrequencyDataResponse): SearchFrequencyData = SearchFrequencyData(
        videos = source.videos.makeSafe(),
        series = source.series.makeSafe(),
        total = source.total,
        meta = source.meta
    )
}
