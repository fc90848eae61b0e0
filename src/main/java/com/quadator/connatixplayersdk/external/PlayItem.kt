package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * One entry of PlayerSettings.playlist: a library media id, optionally with a title to show.
 */
@Serializable
data class PlayItem(
    val mediaId: String,
    val title: String? = null
)
