/*
 * Slideshow item that wraps a gallery chosen as a recommendation.
 */
package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Gallery

data class GalleryRecommendation(val recommended: Gallery) : GalleryItem
