/*
 * Backs a RecyclerView that mixes image slides, medium-rectangle ad slots and gallery
 * recommendations in one list. setGalleryItems replaces the whole list and recounts the slides,
 * each item's class picks a view type, and each view type gets its own holder. A holder is bound
 * only when its type matches the item's type. Ad holders share one position-keyed cache owned
 * here, which destroyAds empties.
 */
package com.torneren.android.feature_gallery.ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.AdViewCache
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.feature_gallery.presentation.GalleryAd
import com.torneren.android.feature_gallery.presentation.GalleryItem
import com.torneren.android.feature_gallery.presentation.GalleryRecommendation
import com.torneren.android.feature_gallery.presentation.GallerySlide

class GalleryAdapter(
    private val activity: HTVActivity,
    private val navigator: INavigator,
    private val onRecommendationClicked: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only setGalleryItems changes this list, and it replaces the contents in full.
     */
    private val items: MutableList<GalleryItem> = mutableListOf()
    /**
     * Counts GallerySlide entries only, so ads and recommendations never add to the total shown in
     * slide counters.
     */
    private var contentSlidesCount: Int = 0
    private val adCache: ViewCache<Int> = AdViewCache()

    override fun getItemCount(): Int = items.size

    /**
     * This when has no else branch, so it compiles only while these three cases cover every
     * GalleryItem. A new subtype needs a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is GallerySlide -> SLIDES_VIEW_TYPE
        is GalleryAd -> MREC_AD_VIEW_TYPE
        is GalleryRecommendation -> RECOMMENDATION_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SLIDES_VIEW_TYPE -> GalleryImageSlideViewHolder.create(parent, navigator)
            MREC_AD_VIEW_TYPE -> GalleryMrecAdViewHolder.create(parent, activity, adCache)
            RECOMMENDATION_VIEW_TYPE -> GalleryRecommendationViewHolder.create(
                parent,
                onRecommendationClicked
            )
            else -> throw IllegalArgumentException("Unsupported viewType: $viewType.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val galleryItem: GalleryItem = items[position]
        // A holder/item pair that matches no branch is left unbound and keeps whatever it showed
        // before.
        when {
            holder is GalleryMrecAdViewHolder && galleryItem is GalleryAd ->
                loadMrecAdView(holder, galleryItem)

            holder is GalleryRecommendationViewHolder && galleryItem is GalleryRecommendation ->
                holder.setupView(activity, galleryItem.recommended)

            holder is GalleryImageSlideViewHolder && galleryItem is GallerySlide ->
                holder.setupView(activity, galleryItem, contentSlidesCount)
        }
    }

    private fun loadMrecAdView(holder: GalleryMrecAdViewHolder, galleryAd: GalleryAd) {
        // The holder's current adapter position is passed as the position key for the shared ad
        // cache.
        holder.setup(holder.bindingAdapterPosition, galleryAd.galleryCoid, galleryAd.galleryMeta)
    }

    fun setGalleryItems(newItems: List<GalleryItem>) {
        // The total is counted before notifying, so rebound slides see it. For example, 10 items
        // holding 8 slides and 2 ads give counters out of 8.
        this.contentSlidesCount = newItems.filterIsInstance<GallerySlide>().size
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun destroyAds() {
        adCache.clear()
    }

    companion object {
        /**
         * These must stay distinct, because getItemViewType returns them and onCreateViewHolder
         * maps them back to holder types.
         */
        private const val SLIDES_VIEW_TYPE = 0
        private const val MREC_AD_VIEW_TYPE = 1
        private const val RECOMMENDATION_VIEW_TYPE = 2
    }
}
