/*
 * Describes a weather widget with temperature, icon, thumbnail, title, link, video id, duration
 * and caid, which Gson reads from the matching JSON keys.
 */
package com.elnefen.magnumapi.network.model.ott

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key leaves that field null.
 */
data class WeatherWidgetResponse(
    @SerializedName("video_id") val videoId: Long?,
    @SerializedName("temperature") val temperature: Int?,
    @SerializedName("icon_name") val iconName: String?,
    @SerializedName("thumb_image") val thumbImage: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("duration") val duration: Long?,
    @SerializedName("caid") val caid: String?,
)
