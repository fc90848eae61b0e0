/*
 * Holds one playlist entry's display and playback data; only title, url and isLive have no
 * default.
 */
package com.torneren.android.app.videoplayer

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import java.io.Serializable
import java.util.Date

/**
 * startAtTimeMs is declared in the body, so the data-class equals, hashCode, copy and toString
 * ignore it, and a copy starts with it null.
 */
data class PlaylistItem(
        val title: String,
        val subtitle: String? = null,
        val url: String,
        val isLive: Boolean,
        val date: Date? = null,
        val id: Int? = null,
        val isNowcast: Boolean = false,
        val sourceContent: Any? = null,
        val videoUUID: String? = null,
        val thumbnail: ImageStub? = null,
        val isRecommendation: Boolean = false
) : Serializable {

    /**
     * Start playback at this time once, if possible
     */
    var startAtTimeMs: Long? = null
}
