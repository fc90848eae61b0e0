/*
 * Exposes the frequency main mapper as a function from a main frequency response to FrequencyData.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.FrequencyMainResponse
import com.elnefen.magnumapi.network.mappers.frequency.FrequencyMainDataMapper
import com.elnefen.magnumapi.network.model.frequency.FrequencyData

internal object GetFrequencyMainMapper : Function1<FrequencyMainResponse, FrequencyData> {
    /**
     * Builds a new mapper on every call.
     */
    override fun invoke(original: FrequencyMainResponse): FrequencyData = FrequencyMainDataMapper().map(original)
}
