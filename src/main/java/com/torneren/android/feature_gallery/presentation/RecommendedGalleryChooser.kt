/*
 * Picks the first recommendation whose coid is not in the store's viewed set. A pick equal to the
 * source gallery is retried once, and the method returns null if the retry gives the source again.
 */
package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.feature_gallery.domain.GalleryStore

class RecommendedGalleryChooser(
    private val galleryStore: GalleryStore,
) : IRecommendedGalleryChooser {

    // Finds the next recommendation and marks its coid as recommended, unless it's the same as original
    override fun pickRecommendedGallery(sourceGallery: Gallery): Gallery? {
        val recommendations = sourceGallery.recommended?.asList()
        var recommendation = pickSomeRecommendation(recommendations)

        // The first pick already marked the source as viewed, so the retry moves on. For example,
        // with recommendations [5, 7], source 5 and nothing viewed, the first pick is 5 and the
        // retry gives 7.
        if (recommendation?.coid == sourceGallery.coid) {
            recommendation = pickSomeRecommendation(recommendations)
        }

        if (recommendation?.coid == sourceGallery.coid) {
            recommendation = null
        }

        return recommendation
    }

    private fun pickSomeRecommendation(recommendations: List<Gallery>?): Gallery? {
        var recommendation: Gallery? = null

        if (!recommendations.isNullOrEmpty()) {
            val viewed = galleryStore.viewedGalleries.toMutableSet()
            for (rec in recommendations) {
                if (!viewed.contains(rec.coid.toString())) {
                    recommendation = rec
                    viewed.add(rec.coid.toString())
                    galleryStore.viewedGalleries = viewed
                    return recommendation
                }
            }
            // When every entry has been viewed, the set is replaced rather than extended, so the
            // cycle restarts from the first entry.
            galleryStore.viewedGalleries = setOf(recommendations[0].coid.toString())
            recommendation = recommendations[0]
        }
        return recommendation
    }
}
