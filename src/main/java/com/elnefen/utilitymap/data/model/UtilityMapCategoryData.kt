/*
 * Groups a list of map items under one category label, both nullable.
 */
package com.elnefen.utilitymap.data.model

data class UtilityMapCategoryData(
    val cat: String?,
    val items: List<UtilityMapItemData>?
)
