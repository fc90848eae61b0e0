/*
 * Turns an originals frequency response into FrequencyOnDemandData through the originals mapper,
 * and works as a function value.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.FrequencyOriginalsResponse
import com.elnefen.magnumapi.network.mappers.frequency.FrequencyOriginalsDataMapper
import com.elnefen.magnumapi.network.model.frequency.FrequencyOnDemandData

internal object GetFrequencyOnDemandMapper : Function1<FrequencyOriginalsResponse, FrequencyOnDemandData> {
    /**
     * Each call constructs its own originals mapper instance.
     */
    override fun invoke(original: FrequencyOriginalsResponse): FrequencyOnDemandData = FrequencyOriginalsDataMapper().map(original)
}
