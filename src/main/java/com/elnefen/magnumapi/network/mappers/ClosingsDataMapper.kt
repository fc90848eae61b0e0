/*
 * Turns a closings response into ClosingsData by mapping each entry with a single ClosingMapper
 * and replacing a missing search message with an empty string.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.ClosingsDataResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.model.data.ClosingsData

internal class ClosingsDataMapper :
    BaseMapper<ClosingsDataResponse, ClosingsData> {
    override fun map(source: ClosingsDataResponse): ClosingsData {
        val closingMapper = ClosingMapper()
        val searchMessage: String = source.search_message ?: ""
        val closings = source.closings.makeSafe()
            .mapNotNull {
                try {
                    closingMapper.map(it)
                } catch (ex: ApiException){
                    null
                }
            }
        return ClosingsData(closings = closings, searchMessage = searchMessage)
    }
}
