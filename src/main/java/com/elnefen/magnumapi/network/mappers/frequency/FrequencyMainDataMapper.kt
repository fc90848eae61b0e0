/*
 * Converts the Frequency main response into FrequencyData without failing on absent fields, so
 * screens receive empty collections and default objects instead of nulls.
 */
package com.elnefen.magnumapi.network.mappers.frequency

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FrequencyMainResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.frequency.FrequencyData
import com.elnefen.magnumapi.network.model.frequency.FrequencyPrimaryStream

/**
 * Missing lists become empty, a missing stream one without asset id or preroll, a missing meta an
 * empty one.
 */
class FrequencyMainDataMapper : BaseMapper<FrequencyMainResponse, FrequencyData> {
    /**
     * Present values are kept as they are; only top-level nulls are replaced.
     */
    override fun map(source: FrequencyMainResponse): FrequencyData = FrequencyData(
        primary_stream = source.primary_stream ?: FrequencyPrimaryStream(null, null),
        schedule = source.schedule.makeSafe(),
        playlists = source.playlists.makeSafe(),
        units = source.units.makeSafe(),
        meta = source.meta ?: Meta()
    )
}
