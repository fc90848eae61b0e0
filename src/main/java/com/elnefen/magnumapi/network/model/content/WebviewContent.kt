/*
 * Content item whose only own field is an optional html string.
 */
package com.elnefen.magnumapi.network.model.content

data class WebviewContent(
    val html: String? = null
) : Content()
