/*
 * Exposes the closings mapper as a function from a closings response to ClosingsData.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ClosingsDataResponse
import com.elnefen.magnumapi.network.mappers.ClosingsDataMapper
import com.elnefen.magnumapi.network.model.data.ClosingsData

internal object GetClosingsMapper : Function1<ClosingsDataResponse, ClosingsData> {
    /**
     * A new mapper is built on each call.
     */
    override fun invoke(original: ClosingsDataResponse): ClosingsData = ClosingsDataMapper().map(original)
}
