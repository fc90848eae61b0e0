package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.type.ContentType

/**
 * Image object.
 */
data class Image(
    val title: String? = null,
    val crops: Map<String, ImageStub>? = null,
    val copyright: String? = null,
    var slide_image_link: String? = null,
    var slide_image_link_title: String? = null,
    val alt_text: String? = null
): Content() {
    /**
     * Sets the inherited type to image each time an Image is constructed.
     */
    init {
        type = ContentType.image
    }

}
