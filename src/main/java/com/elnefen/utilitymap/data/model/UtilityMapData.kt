/*
 * Top-level map payload holding a location-default flag and category groups.
 */
package com.elnefen.utilitymap.data.model

data class UtilityMapData(
    val is_default_location: Boolean?,
    val items: List<UtilityMapCategoryData>?
)
