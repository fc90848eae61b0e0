/*
 * Builds the filter categories from the config list, giving missing text fields empty strings and
 * choosing each category's starting checked state from the user's saved categories, matched by id.
 */
package com.torneren.android.app.feed.views.utilitymap.mapper

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.config.ViciniConfig
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategoryIcon

class MapCategoryMapper {

    fun map(source: List<ViciniConfig.MapCategories>?, savedCategoryList: List<UtilityMapCategory>): List<UtilityMapCategory> {
        return source.makeSafe().map { mapCategory ->
            val savedCategoryDetails = searchForSavedCategoryPreferences(mapCategory, savedCategoryList)
            // Both flags get the same resolved value; checked is the one a row's checkbox later
            // changes.
            UtilityMapCategory(
                id = mapCategory.id.orEmpty(),
                displayName = mapCategory.display_name.orEmpty(),
                categoryIcon = UtilityMapCategoryIcon(
                    mapCategory.icon.orEmpty(),
                    mapCategory.hex_light.orEmpty()
                ),
                shouldStartChecked = savedCategoryDetails,
                checked = savedCategoryDetails
            )
        }
    }

    // A saved preference wins; otherwise the config default, and checked when neither is set.
    private fun searchForSavedCategoryPreferences(mapCategory: ViciniConfig.MapCategories, savedCategoryList: List<UtilityMapCategory>): Boolean {
        // The first saved entry with the same id is used.
        val category = savedCategoryList.find { item ->
            item.id == mapCategory.id
        }

        // Example: saved as unchecked with defaults_on true gives false; not saved with
        // defaults_on null gives true.
        return category?.checked ?: mapCategory.defaults_on ?: true
    }
}
