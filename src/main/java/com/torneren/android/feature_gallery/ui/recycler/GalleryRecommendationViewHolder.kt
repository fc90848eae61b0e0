/*
 * Shows one recommended gallery as a thumbnail, title and slide count, and reports the gallery's
 * coid to the callback when the row is tapped. The listener is attached once in init and reads
 * currentItem, which setupView replaces on every bind. A recycled row therefore reports the
 * gallery it currently shows.
 */
package com.torneren.android.feature_gallery.ui.recycler

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.feature_gallery.databinding.GalleryRecommendedItemBinding
import torneren.android.feature_common.R

class GalleryRecommendationViewHolder(
    private val binding: GalleryRecommendedItemBinding,
    private val onRecommendationClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, onRecommendationClicked: (Int) -> Unit): GalleryRecommendationViewHolder {
            val binding = GalleryRecommendedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GalleryRecommendationViewHolder(binding, onRecommendationClicked)
        }
    }

    private lateinit var currentItem: Gallery

    init {
        itemView.setOnClickListener {
            // currentItem is lateinit, so this relies on setupView having run before the row is
            // clicked.
            onRecommendationClicked(currentItem.coid)
        }
    }

    fun setupView(activity: Activity, gallery: Gallery) {
        currentItem = gallery

        setImage(activity, gallery)
        binding.recGalleryTitle.text = gallery.title
        binding.recGallerySlideCount.text = activity.getString(R.string.slideshow_preview_count, gallery.slide_count)
    }

    private fun setImage(activity: Activity, gallery: Gallery) {
        // The crop is chosen against a fixed thumbnail width from resources, not the display width
        // used for full slides.
        val width = activity.resources.getDimensionPixelSize(
            com.torneren.android.feature_gallery.R.dimen.gallery_recommended_img_width
        )
        val crop = getBestCrop(gallery.image, width)

        // true is passed for thumbnails here, as it is for full slides.
        ImageUtils.setImage(binding.recGalleryImage, crop, true)
    }

}
