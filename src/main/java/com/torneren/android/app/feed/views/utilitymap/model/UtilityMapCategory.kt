/*
 * Describes one map category and its icon; only checked can change after construction.
 */
package com.torneren.android.app.feed.views.utilitymap.model

import java.io.Serializable

data class UtilityMapCategory(
    val id: String,
    val displayName: String,
    val categoryIcon: UtilityMapCategoryIcon,
    var checked: Boolean,
    val shouldStartChecked: Boolean
) : Serializable
