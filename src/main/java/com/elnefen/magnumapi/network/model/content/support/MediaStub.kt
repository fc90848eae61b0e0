/*
 * Holds a serializable summary of one media item: identifiers, type, text, author, publish date,
 * images with named crops, share and link data, branding and a map. Every parameter has a default,
 * so an instance can be built without arguments.
 */
package com.elnefen.magnumapi.network.model.content.support

import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.type.ContentType
import java.io.Serializable
import java.util.Date

/**
 * The var properties can change after construction; equals and hashCode include them, so changing
 * one changes hashCode.
 */
data class MediaStub(

        var coid: Int = 0,

        val uuid: String? = null,

        val type: ContentType? = null,

        var title: String? = null,

        var subtitle: String? = null,

        val duration: Int? = null,

        val author: AuthorStub? = null,

        var pub_date: Date? = null,

        val img: ImageStub? = null,

        val has_video: Boolean = false,

        val share_url: String? = null,

        val share_count: String? = null,

        val link_url: String? = null,

        val branding: BrandingStub? = null,

        var headline: String? = null,

        val crops: Map<String, ImageStub>? = null,

        val copyright: String? = null,

        var map: GeoMap? = null

) : Serializable
