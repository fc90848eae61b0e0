/*
 * Turns the config's map categories into icon descriptors in the same order, with a missing icon
 * URL or light hex becoming an empty string.
 */
package com.torneren.android.app.feed.views.utilitymap.mapper

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.config.ViciniConfig
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategoryIcon

class MapIconCategoryMapper {

    fun map(source: List<ViciniConfig.MapCategories>?): List<UtilityMapCategoryIcon> {
        return source.makeSafe().map { mapCategory ->
            UtilityMapCategoryIcon(
                mapCategory.icon.orEmpty(),
                mapCategory.hex_light.orEmpty()
            )
        }
    }
}
