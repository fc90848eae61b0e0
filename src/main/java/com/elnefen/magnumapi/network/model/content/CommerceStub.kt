/*
 * Serializable commerce block holding an optional title and media entries.
 */
package com.elnefen.magnumapi.network.model.content

import java.io.Serializable

data class CommerceStub(
        val title: String? = null,
        val media: List<CommerceMediaStub>? = null
) : Serializable
