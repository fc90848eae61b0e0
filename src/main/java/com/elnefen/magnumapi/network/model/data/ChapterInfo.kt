/*
 * Describes one chapter with its title, thumbnail and in/out timestamps; Gson maps the snake_case
 * JSON keys onto camelCase fields.
 */
package com.elnefen.magnumapi.network.model.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a missing key leaves that field null.
 */
data class ChapterInfo(
    @SerializedName("uplynk_draft_id")
    val uplynkDraftId: String? = null,
    val title: String? = null,
    @SerializedName("in_ts")
    val inTs: Long? = null,
    @SerializedName("out_ts")
    val outTs: Long? = null,
    val thumb: String? = null
) : Serializable
