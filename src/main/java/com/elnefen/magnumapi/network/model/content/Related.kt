/*
 * Refers to other content by related_type, title and image stub, leaving the inherited type
 * untouched.
 */
package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.type.ContentType

data class Related(
    val related_type: ContentType? = null,
    val title: String? = null,
    val image: ImageStub? = null
) : Content()
