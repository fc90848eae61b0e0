/*
 * Describes a player widget payload decoded by Gson from snake_case keys; every field is nullable,
 * and start and end stay as raw strings.
 */
package com.elnefen.magnumapi.network.model.ott

import com.google.gson.annotations.SerializedName
import com.elnefen.magnumapi.network.model.data.ChapterInfo

/**
 * headlineTitle reads headline_title but also accepts title; if both keys appear in one object,
 * Gson keeps whichever it reads last.
 */
data class PlayerWidgetResponse(
    @SerializedName("video_id") val videoId: String?,
    @SerializedName("mode") val mode: String?,
    @SerializedName(
        value = "headline_title",
        alternate = ["title"],
    )
    val headlineTitle: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("start") val start: String?,
    @SerializedName("end") val end: String?,
    @SerializedName("duration") val duration: Long?,
    @SerializedName("chapters") val chapters: List<ChapterInfo>?,
    @SerializedName("caid") val caid: String?,
    @SerializedName("ad_cue_points") val adCuePoints: List<Long>?,
)
