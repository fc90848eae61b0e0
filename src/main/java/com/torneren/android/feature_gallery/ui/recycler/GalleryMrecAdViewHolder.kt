package com.torneren.android.feature_gallery.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.MrecAdViewHolder
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ViewCache
import torneren.android.feature_common.databinding.MrecAdBinding

/**
 * ViewCache<in Int> lets the adapter's ViewCache<Int> be passed while the holder only stores ads
 * keyed by position.
 */
class GalleryMrecAdViewHolder(
    binding: MrecAdBinding,
    activity: HTVActivity,
    adCache: ViewCache<in Int>
) : MrecAdViewHolder(binding, false, activity, adCache) {

    /**
     * Handles an ad in the Gallery Slideshow. These are Ad units that have the
     * "medium rectangle" (mrec) format.
     */

    companion object {
        fun create(parent: ViewGroup, activity: HTVActivity, adCache: ViewCache<in Int>): GalleryMrecAdViewHolder {
            val binding = MrecAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GalleryMrecAdViewHolder(binding, activity, adCache)
        }
    }

    /**
     * Position keys the cached ad view so the same slot reuses its loaded ad rather than
     * requesting a new one.
     */
    fun setup(position: Int, galleryCoid: Int, galleryMeta: Meta?) {
        // TODO can we get that page name from somewhere?
        setup(position, galleryCoid, galleryMeta, "6", "gallery")
    }
}
