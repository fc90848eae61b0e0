package com.torneren.android.app.videoplayer

/**
 * Read-only view of where playback stands in the playlist; the current item may be null.
 */
interface PlaylistInfoGetter {
    /** Gets the current playlist */
    val currentPlaylist: List<PlaylistItem>

    /** Gets the current playlist item */
    fun getCurrentPlaylistItem(): PlaylistItem?

    /** Gets the current playlist index */
    fun getCurrentPlaylistIndex(): Int
}
