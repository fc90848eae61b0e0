/*
 * Maps one promo entry from the series_id, title and image_url keys. It must be Serializable
 * because PlaylistVodDataResponse, which is itself Serializable, holds a list of these entries.
 */
package com.elnefen.magnumapi.network.model.ott

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PromoShowsResponse(
    @SerializedName("series_id")
    val seriesId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("image_url")
    val imageUrl: String?
): Serializable
