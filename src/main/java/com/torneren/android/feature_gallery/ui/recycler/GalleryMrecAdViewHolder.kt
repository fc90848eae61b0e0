package com.torneren.android.feature_gallery.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.MrecAdViewHolder
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ViewCache
import torneren.android.feature_common.databinding.MrecAdBinding

/**
 * The adapter's ViewCache<Int> is passed on to MrecAdViewHolder, which stores ads keyed by position.
 */
class GalleryMrecAdViewHolder(
    binding: MrecAdBinding,
    activity: HTVActivity,
    adCache: ViewCache<Int>
) : MrecAdViewHolder(binding, false, activity, adCache) {

    /**
     * Handles an ad in the Gallery Slideshow. These are Ad units that have the
     * "medium rectangle" (mrec) format.
     */

    companion object {
        fun create(parent: ViewGroup, activity: HTVActivity, adCache: ViewCache<Int>): GalleryMrecAdViewHolder {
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
