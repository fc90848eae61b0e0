/*
 * Holds one playlist entry's url, title and type, all nullable and serializable.
 */
package com.elnefen.magnumapi.network.model.content

import java.io.Serializable

data class PlaylistItemResponse(
    val url: String?,
    val title: String?,
    val type: String?
) : Serializable
