package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.type.ContentType

import java.io.Serializable

/**
 * News alert bar object.
 */
data class NewsAlert(
    val title: String,
    val dest: String?,

    val count: Int = 0,
    val coid: Int = 0,
    val type: ContentType = ContentType.unknown,
    val text: String = ""

): Serializable
