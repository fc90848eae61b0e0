/*
 * Read-write state: viewed gallery coids as strings, plus a viewed flag.
 */
package com.torneren.android.feature_gallery.domain

interface GalleryStore {
    var viewedGalleries: Set<String>
    var userViewedAGallery: Boolean
}
