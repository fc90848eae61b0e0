/*
 * Feed unit bundling a box URL, text and image with an optional media stub; every field may be
 * null.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub

data class VL1BoxUnit(
        val verylocalbox_url: String? = null,
        val verylocalbox_text: String? = null,
        val verylocalbox_image: String? = null,
        val media: MediaStub? = null
) : FeedUnit()
