/*
 * Serializable image metadata with pixel size, optional gif and webp AnimeStub variants and a
 * derived aspect ratio.
 */
package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

data class ImageStub (
    val url: String? = null,
    val w: Int = 0,
    val h: Int = 0,
    val copyright: String? = null,
    val gif: AnimeStub? = null,
    val webp: AnimeStub? = null,
    val alt_text: String? = null
): Serializable {
    val aspectRatio: Float
        get() = try {
            // h=0 gives 0f; e.g. w=800, h=400 gives 2.0.
            if (h == 0) 0f else w / h.toFloat()
        } catch (e: Exception) {
            0f
        }
}
