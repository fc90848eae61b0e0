/*
 * Feed unit carrying an optional mutable tag and typed as a utility map in its init block.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

data class UtilityMapUnit(var tag: String? = null) : FeedUnit() {

    init {
        type = UnitType.utility_map
    }
}
