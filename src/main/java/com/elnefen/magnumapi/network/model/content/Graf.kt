package com.elnefen.magnumapi.network.model.content

/**
 * A paragraph.
 */
data class Graf(
    var text: String? = ""
): Content()
