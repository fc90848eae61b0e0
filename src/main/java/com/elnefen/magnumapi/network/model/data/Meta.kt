/*
 * Carries a media item's metadata as nullable strings and is serializable through
 * java.io.Serializable. Its accessors turn absent values into empty strings, so callers can skip
 * null checks. isEcommerce tests collection against the shared ECOMMERCE_COLLECTION constant.
 */
package com.elnefen.magnumapi.network.model.data

import java.io.Serializable

/**
 * Meta object of a given media.
 */
data class Meta(
    var nav_context: Array<String>? = null,
    var analytics_cat: String? = null,
    var ad_cat: String? = null,
    var analytics_screenname: String? = null,
    var preroll_tagV2: String? = null,
    var preroll_firetv: String? = null,
    var preroll_vod: String? = null,
    var preroll_vod_rdp: String? = null,
    var preroll_tag_rdp: String? = null,
    var url: String? = null,
    var collection: String? = null,
    var ad_dfp_tagV2: String? = null,
    var source_site: String? = null,
    var publish_date: String? = null,
    var section: String? = null,
    var subsection: String? = null,
    var all_collections: String? = null,
    val preroll_firetv_dvr: String? = null
) : Serializable {

    fun getAdDfpTag(): String {
        return ad_dfp_tagV2 ?: ""
    }

    val sourceSite: String get() {
        return source_site ?: ""
    }

    val publishDate: String get() {
        return publish_date ?: ""
    }

    /**
     * Takes the final entry of nav_context; a null or empty array yields an empty string.
     */
    fun lastNavContext(): String {
        return nav_context?.lastOrNull() ?: ""
    }

    /**
     * Case-sensitive exact match; a null collection gives false.
     */
    fun isEcommerce(): Boolean {
        return collection == ECOMMERCE_COLLECTION
    }

}
