/*
 * Holds an optional zip code and city name for one location.
 */
package com.torneren.android.feature_search_location.data.model

data class ZipAndCityLocation(
    val zip: String?,
    val city: String?,
)
