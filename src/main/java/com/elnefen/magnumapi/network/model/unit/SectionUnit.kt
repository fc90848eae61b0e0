/*
 * Feed unit that groups nested feed units under an optional title and image.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

data class SectionUnit(var title: String? = null, var units: List<FeedUnit>? = null, var image: String? = null) : FeedUnit(UnitType.section)
