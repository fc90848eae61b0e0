/*
 * Video detail content with optional duration, flavors and playlist.
 */
package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.content.support.VideoFlavor

/**
 * The image override lives in the class body, so the generated equals, hashCode and copy ignore
 * it.
 */
data class Video(
    val duration: Int? = null,
    val flavors: List<VideoFlavor>? = null,
    val playlist: List<PlaylistItemResponse>? = null
) : DetailContent() {

    /** Video-specific image */
    override var image: Image? = null
}
