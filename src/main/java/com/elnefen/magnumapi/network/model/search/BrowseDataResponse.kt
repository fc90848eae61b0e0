/*
 * Gson model of a browse response; series is null when the key is absent.
 */
package com.elnefen.magnumapi.network.model.search

import com.google.gson.annotations.SerializedName

data class BrowseDataResponse(
        @SerializedName("series")
        val series: List<SearchSeriesItem>?
)
