package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.Video

class SlideShowCreator(private val recommendationsChooser: IRecommendedGalleryChooser) : ISlideShowCreator {
    override fun createSlideShow(gallery: Gallery?, adInterval: Int): List<GalleryItem> {
        if (gallery == null || gallery.images.isNullOrEmpty())
            return listOf()

        val items = ArrayList<GalleryItem>()
        val slides = gallery.images                              // from a gallery
            ?.filter { image -> image is Image || image is Video } // only images and videos
            ?.mapIndexed { index, image -> GallerySlide(index, image) }
        // any slides at index x where x % adInterval == 0 get an ad inserted in front of them,
        // except the first and the last slide
        slides?.forEachIndexed { i, slide ->
            if (i in 1..slides.size - 2 && adInterval > 0 && i % adInterval == 0) {
                items.add(GalleryAd(gallery.coid, gallery.meta))
            }
            items.add(slide)
        }

        // This records the pick in the GalleryStore, so each call can return a different gallery.
        val recommendation = recommendationsChooser.pickRecommendedGallery(gallery)
        recommendation?.let { items.add(GalleryRecommendation(it)) }

        return items
    }
}
