/*
 * Maps response data to header alerts and passes an optional simple weather into the header
 * mapper.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.mappers.HeaderMapper
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData

internal class GetHeaderMapper(
    private val weather: SimpleWeather?
) : Function1<ResponseData, HeaderAlertsData> {
    /**
     * The weather given to the constructor, possibly null, goes into every mapped header.
     */
    override fun invoke(apiResult: ResponseData): HeaderAlertsData =
        HeaderMapper(weather).map(apiResult)
}
