/*
 * Flattens the category groups from utility map data into map items, attaching each item's
 * category details. Groups whose category id matches none of the given categories are dropped.
 * Within the kept groups, only items with parseable coordinates survive, in group order and then
 * item order.
 */
package com.torneren.android.app.feed.views.utilitymap.mapper

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.elnefen.utilitymap.data.model.UtilityMapCategoryData
import com.elnefen.utilitymap.data.model.UtilityMapItemData
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem

class MapItemsMapper {

    fun map(categoriesReferencesWithChildItems: List<UtilityMapCategoryData>, categoriesDetails: List<UtilityMapCategory>): List<UtilityMapItem> {
        return categoriesReferencesWithChildItems
            .mapNotNull { utilityMapCategoryData ->
                val categoryDetails = getCategoryDetailsForId(utilityMapCategoryData.cat ?: "", categoriesDetails)
                if (categoryDetails != null) {
                    categoryDetails to utilityMapCategoryData.items.makeSafe()
                } else {
                    null
                }
            }
            .flatMap { (category, items) ->
                items.mapNotNull { itemData ->
                    mapItem(itemData, category)
                }
            }
    }

    private fun getCategoryDetailsForId(categoryId: String, categoriesDetails: List<UtilityMapCategory>): UtilityMapCategory? {
        return categoriesDetails.find { categoryDetails ->
            categoryDetails.id == categoryId
        }
    }

    // Items without a parseable latitude/longitude are dropped.
    private fun mapItem(itemData: UtilityMapItemData, itemCategory: UtilityMapCategory): UtilityMapItem? {
        // Example: "59.91" parses to 59.91, while "" or "n/a" gives null and the item is dropped.
        val latitude = itemData.lat?.toDoubleOrNull() ?: return null
        val longitude = itemData.lon?.toDoubleOrNull() ?: return null

        // Missing numbers and flags fall back to 0 and false, and itemData.type fills both
        // shareType and type.
        return UtilityMapItem(
            title = itemData.title.orEmpty(),
            location = GeoPoint(latitude,longitude),
            distance = itemData.dist.orEmpty(),
            timestamp = itemData.updated_at.orEmpty(),
            shareUrl = itemData.share_url.orEmpty(),
            shareType = itemData.type,
            image = itemData.img,
            contentId = itemData.display_id ?: 0,
            category = itemCategory,
            developing = itemData.investigating ?: false,
            collection = itemData.collection,
            station = itemData.station,
            roverId = itemData.id,
            type = itemData.type,
            pubDate = itemData.pub_date,
        )
    }
}
