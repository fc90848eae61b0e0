package com.elnefen.magnumapi.network.model.content

/**
 * Listy listicle.
 */
data class Listicle(
    val items: List<Content>? = null,

    val countdown: Int = 0,
    val hide_list_number: Int = 0
): Article()
