package com.elnefen.magnumapi.network.model.content

/**
 * Custom HTML object.
 */
data class HtmlContent(
    val code: String? = null,

    val title: String? = null

): Content()
