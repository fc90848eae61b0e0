package com.elnefen.magnumapi.network.model.content

/**
 * Link object.
 */
data class Link(
    override val image: Image?

): DetailContent()
