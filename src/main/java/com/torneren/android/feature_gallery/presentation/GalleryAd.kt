/*
 * Ad slot in a slideshow, carrying the gallery coid and optional meta.
 */
package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.data.Meta

class GalleryAd(val galleryCoid: Int, val galleryMeta: Meta?) : GalleryItem
