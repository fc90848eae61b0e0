/*
 * Serializable base for every content model, holding identity, sharing, publishing, layout and
 * listicle fields. All fields are mutable with defaults: nullable references start null, numbers
 * start at 0, and flags start false except embedded. Subclasses such as Author and DetailContent
 * inherit these fields.
 */
package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType

import java.io.Serializable
import java.util.Date

/**
 * A coid of 0 and an embedded value of true are the defaults for content that does not set them.
 */
open class Content(
    var uuid: String? = null,
    var type: ContentType? = null,
    var coid: Int = 0,
    var url: String? = null,
    var share_url: String? = null,
    var share_count: String? = null,
    var pub_date: Date? = null,
    var hide_display_date: Boolean = false,
    var embedded: Boolean = true,
    var section: String? = null,
    var meta: Meta? = null,
    var parent: DetailContent? = null,

    var branding: BrandingStub? = null,
    var headline: String? = null,
    var caption: String? = null,
    var dek: String? = null,
    var listicle_item_number: Int = 0,
    var listicle_hide_number: Boolean = false,
    var map: GeoMap? = null,
    var header: String? = null
) : Serializable
