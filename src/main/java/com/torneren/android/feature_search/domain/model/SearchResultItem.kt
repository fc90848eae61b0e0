/*
 * Holds one hit ready for display, where date and time are empty strings if their formatting
 * failed.
 */
package com.torneren.android.feature_search.domain.model

import com.elnefen.magnumapi.network.model.type.ContentType

data class SearchResultItem(
    val type: ContentType,
    val coid: Int,
    val date: String,
    val time: String,
    val title: String,
    val text: String,
)
