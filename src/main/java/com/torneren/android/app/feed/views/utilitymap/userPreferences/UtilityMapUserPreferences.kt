/*
 * Declares the contract for reading the saved utility map categories and for replacing them all at
 * once.
 */
package com.torneren.android.app.feed.views.utilitymap.userPreferences

import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory

interface UtilityMapUserPreferences {

    fun getSavedCategoriesList(): List<UtilityMapCategory>

    fun saveCategoriesList(list: List<UtilityMapCategory>)
}
