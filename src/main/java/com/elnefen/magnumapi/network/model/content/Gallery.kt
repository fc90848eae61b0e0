package com.elnefen.magnumapi.network.model.content

/**
 * Gallery object.
 */
data class Gallery(
    val top_media: Content? = null,
    val display: String? = null,

    val recommended: Array<Gallery>? = null,
    val images: Array<Content>? = null,

    val slide_count: Int = 0
): DetailContent() {

    /**
     * Overriden image getter. Gallery could have top_media as an image
     * or as another detail content object carrying its own image.
     */
    override val image: Image?
        get() = when (top_media) {
            is Image -> top_media
            is DetailContent -> top_media.image
            else -> null
        }

}
