/*
 * Stateless, like the other frequency mappers, so one instance can serve every originals response.
 * Only the playlists and meta of the response are read; everything else is left out of the result.
 */
package com.elnefen.magnumapi.network.mappers.frequency

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FrequencyOriginalsResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.frequency.FrequencyOnDemandData

/**
 * Maps the originals response to on-demand data; a missing list becomes empty, a missing meta an
 * empty one.
 */
class FrequencyOriginalsDataMapper : BaseMapper<FrequencyOriginalsResponse, FrequencyOnDemandData> {
    override fun map(source: FrequencyOriginalsResponse): FrequencyOnDemandData = FrequencyOnDemandData(
        playlists = source.playlists.makeSafe(),
        meta = source.meta ?: Meta()
    )
}
