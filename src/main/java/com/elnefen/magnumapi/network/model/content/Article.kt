/*
 * Article content whose image is derived from its optional top media.
 */
package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.data.Meta

open class Article(
    val top_media: Content? = null,
    val commerce: CommerceStub? = null,
    var top_media_metadata: Meta? = null): DetailContent() {
    /**
     * Returns top_media itself when it is an Image, otherwise asks a DetailContent top media for
     * its image, otherwise null.
     */
    override val image: Image?
        get() = if (top_media is Image) top_media
            else (top_media as? DetailContent)?.image
}
