/*
 * One serializable commerce media entry, as listed in CommerceStub.media: title, content type,
 * commerce image and link, each optional and defaulting to null.
 */
package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.type.ContentType

import java.io.Serializable

data class CommerceMediaStub(
        val title: String? = null,
        val type: ContentType? = null,
        val img: ImageCommerceStub? = null,
        val link_url: String? = null
) : Serializable
