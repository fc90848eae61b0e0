/*
 * Carries a hurricane threat level, its text, a coid and a link, as a feed unit fixed to the
 * hurricane_threat_meter type. No field has a default, so each must be passed, even if only as
 * null.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.FeedUnit

data class HurricaneThreatMeterUnitResponse(
        val threat: Int?,
        val threat_text: String?,
        val coid: Int?,
        val link_url: String?
) : FeedUnit(UnitType.hurricane_threat_meter)
