/*
 * Serializable because UtilityMapCategory holds it and would otherwise fail Java serialization.
 */
package com.torneren.android.app.feed.views.utilitymap.model

import java.io.Serializable

data class UtilityMapCategoryIcon(
    val iconUrl: String,
    val iconBackgroundHex: String
) : Serializable
