/*
 * Builds ordered slideshow items for a gallery, spacing ads by adInterval.
 */
package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Gallery

interface ISlideShowCreator {

    fun createSlideShow(gallery: Gallery?, adInterval: Int): List<GalleryItem>
}
