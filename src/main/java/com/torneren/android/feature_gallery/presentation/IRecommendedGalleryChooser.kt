/*
 * Picks a gallery to recommend for a source gallery, or null.
 */
package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Gallery

interface IRecommendedGalleryChooser {

    fun pickRecommendedGallery(sourceGallery: Gallery): Gallery?
}
