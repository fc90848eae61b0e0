/*
 * Slideshow item holding one content entry and its position among slides.
 */
package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Content

data class GallerySlide(
        val index: Int,
        val image: Content
) : GalleryItem
