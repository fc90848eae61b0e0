/*
 * Describes one encoded variant of a video (type, url, rate, size, codec, width, height), with
 * shared format names in its companion.
 */
package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

data class VideoFlavor(

    val type: String? = null,

    val url: String? = null,

    val rate: Int = 0,

    val size: Int = 0,

    val codec: String? = null,

    val w: Int = 0,

    val h: Int = 0

) : Serializable {

    companion object {
        /**
         * A plain val rather than const, so each is reached through a companion getter.
         */
        val FORMAT_M3U8 = "m3u8"

        val FORMAT_MP4_HD = "mp4_hd"
        val FORMAT_MP4_SD = "mp4_sd"
    }
}
