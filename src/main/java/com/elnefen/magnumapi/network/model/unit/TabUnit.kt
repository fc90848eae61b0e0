/*
 * Feed unit holding a titled array of media stubs plus display flags, each false unless the
 * payload sets it.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub

/**
 * As a data class with an Array property, equals and hashCode compare the media array by
 * reference, not by its contents.
 */
data class TabUnit(
        val title: String? = null,
        val media: Array<MediaStub>? = null,
        val filmstrip: Boolean = false,
        val show_thumbs_right: Boolean = false,
        val show_numbers: Boolean = false,
        val show_more: Boolean = false,
        val scrollable: Boolean = false
) : FeedUnit()
