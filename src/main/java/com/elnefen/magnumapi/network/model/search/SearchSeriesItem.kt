/*
 * Gson model of one series entry, holding its series id and poster image URL, both defaulting to
 * null.
 */
package com.elnefen.magnumapi.network.model.search

import com.google.gson.annotations.SerializedName

data class SearchSeriesItem(
        @SerializedName("series_id")
        val seriesId: String? = null,
        @SerializedName("image_url_poster")
        val imageUrlPoster: String? = null
)
