package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.type.NowcastMode

/**
 * Live video object.
 */
data class LiveVideo(
    val stream: String? = null,
    val mode: NowcastMode? = null

): DetailContent() {
    /**
     * Overriden property for image. Live video object has no image.
     */
    override val image: Image? = null

}
