/*
 * One serializable search result: type, numeric and uuid identifiers, title and text are required,
 * while date, duration and image may be null.
 */
package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.type.ContentType

import java.io.Serializable
import java.util.Date

data class SearchHit(
        val type: ContentType,
        val coid: Int,
        val uuid: String,
        val title: String,
        val text: String,
        val pub_date: Date?,
        val duration: Int?,
        val image: Image?
) : Serializable
