/*
 * Feed unit whose type is always UnitType.hurricane_threat_meter. It holds threatLevel, title,
 * articleCoid and externalUrl, all non-null and with no defaults.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

data class HurricaneThreatMeterUnit(val threatLevel: Int,
                               val title: String,
                               val articleCoid: Int,
                               val externalUrl: String
) : FeedUnit(UnitType.hurricane_threat_meter)
