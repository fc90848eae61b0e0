/*
 * Screen state: the app bar title and the adapter's item list.
 */
package com.torneren.android.feature_gallery.ui

import com.torneren.android.feature_gallery.presentation.GalleryItem

data class ViewState(
    val title: String,
    val galleryItems: List<GalleryItem>
)
