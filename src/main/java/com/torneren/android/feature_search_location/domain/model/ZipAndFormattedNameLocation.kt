/*
 * Pairs a location's zip code with its formatted display name.
 */
package com.torneren.android.feature_search_location.domain.model

data class ZipAndFormattedNameLocation(
    val zip: String,
    val formattedName: String
)
