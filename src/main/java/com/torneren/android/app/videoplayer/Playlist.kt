package com.torneren.android.app.videoplayer

import java.io.Serializable

/**
 * A [Serializable] record of a video playlist
 * @param items: The ordered list of items to play
 * @param prerollTag: An optional preroll ad tag
 */
data class Playlist(val items: List<PlaylistItem>, val prerollTag: String?)  :Serializable
