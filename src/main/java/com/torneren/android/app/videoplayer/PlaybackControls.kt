package com.torneren.android.app.videoplayer

import com.elnefen.magnumapi.network.model.content.DetailContent

/**
 * Playlist operations and transport controls shared by player implementations.
 */
interface PlaybackControls {

    /**
     * Replace the current playlist with the specified playlist. Playback will start
     * with the first item of the playlist and then move to next items. Any previous playing items will be killed before playback starts
     */
    fun loadMedia(newPlaylist: Playlist)

    /**
     * Extracts the urls, titles, and descriptions for media from the given sourceContent, set the
     * items as the new playlist and skip to the first item for playback
     */
    fun loadContent(data: DetailContent)

    /**
     * Add the specified videos to the end of the existing playlist
     */
    fun appendItemsToPlaylist(newItems: List<PlaylistItem>)

    /**
     * Resume playback if currently paused
     */
    fun resume()

    /**
     * Pause playback
     */
    fun pause()

    /**
     * Play an item in the current playlist at the specified sourceContent index
     */
    fun playItemAtPlaylistIndex(index: Int)

    /**
     * Move playhead to the given time.
     *
     * @param positionMs absolute playback position in ms
     */
    fun seekTo(positionMs: Long)
}
