/*
 * Serializable URL and pixel size with a width-over-height aspect ratio.
 */
package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

data class AnimeStub (
    val url : String? = null,
    val w : Int = 0,
    val h : Int = 0
): Serializable {
    val aspectRatio: Float
        get() = try {
            // h=0 gives 0f; e.g. w=300, h=200 gives 1.5.
            if (h == 0) 0f else w / h.toFloat()
        } catch (e: Exception) {
            0f
        }
}
