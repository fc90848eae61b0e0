/*
 * Feed unit carrying an optional sponsor text and ad tag.
 */
package com.elnefen.magnumapi.network.model.unit

data class SponsorAdUnit(
        val sponsor_text: String? = null,
        val ad_tag: String? = null
) : FeedUnit()
