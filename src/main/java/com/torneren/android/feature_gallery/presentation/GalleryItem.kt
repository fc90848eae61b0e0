package com.torneren.android.feature_gallery.presentation

/**
 * One row of the gallery slideshow: a slide, an ad between slides or the closing recommendation.
 */
sealed interface GalleryItem
