/*
 * Exposes the frequency search mapper as a function from a search response to SearchFrequencyData.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.SearchFrequencyDataResponse
import com.elnefen.magnumapi.network.mappers.frequency.SearchFrequencyDataMapper
import com.elnefen.magnumapi.network.model.frequency.SearchFrequencyData

internal object GetFrequencySearchMapper : Function1<SearchFrequencyDataResponse, SearchFrequencyData> {
    /**
     * Creates a fresh mapper on every invocation.
     */
    override fun invoke(original: SearchFrequencyDataResponse): SearchFrequencyData = SearchFrequencyDataMapper().map(original)
}
