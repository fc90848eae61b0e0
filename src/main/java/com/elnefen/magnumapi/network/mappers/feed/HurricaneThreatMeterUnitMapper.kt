/*
 * Builds a HurricaneThreatMeterUnit from its response. The threat level is clamped to 0–5, so a
 * missing value becomes 0 and a 7 becomes 5. Missing text, coid and link become empty or 0.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.HurricaneThreatMeterUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.HurricaneThreatMeterUnit

class HurricaneThreatMeterUnitMapper(
) : BaseMapper<HurricaneThreatMeterUnitResponse, HurricaneThreatMeterUnit> {

    override fun map(source: HurricaneThreatMeterUnitResponse): HurricaneThreatMeterUnit {
        return HurricaneThreatMeterUnit(
            threatLevel = (source.threat ?: 0).coerceIn(0, 5),
            title = source.threat_text.orEmpty(),
            articleCoid = source.coid ?: 0,
            externalUrl = source.link_url.orEmpty(),
        )
    }
}
