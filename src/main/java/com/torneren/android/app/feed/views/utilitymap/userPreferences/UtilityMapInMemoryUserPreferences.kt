/*
 * Holds the saved utility map categories in memory only, and each save replaces the whole list
 * with the new contents.
 */
package com.torneren.android.app.feed.views.utilitymap.userPreferences

import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory

class UtilityMapInMemoryUserPreferences: UtilityMapUserPreferences {
    private val categoriesList = mutableListOf<UtilityMapCategory>()

    override fun saveCategoriesList(list: List<UtilityMapCategory>) {
        // Copies first, so passing in the list that getSavedCategoriesList returned is not emptied
        // by clear() before it is read.
        val newList = list.toList()
        categoriesList.clear()
        categoriesList.addAll(newList)
    }

    override fun getSavedCategoriesList(): List<UtilityMapCategory> = categoriesList
}
