/*
 * Bundles map items with an isDefaultLocation flag; unlike the items, not Serializable.
 */
package com.torneren.android.app.feed.views.utilitymap.model

data class UtilityMapItemsList(
    val utilityMapItemsList: List<UtilityMapItem>,
    val isDefaultLocation: Boolean
)
