/*
 * setupView asks the feed adapter to load the MREC for a position into the binding's ad view. The
 * callback then shows or hides the container. The holder reuses the activity and ad view cache
 * held by the adapter.
 */
package com.torneren.android.app.feed.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.MrecAdViewHolder
import com.torneren.android.app.feed.FeedListAdapter
import torneren.android.feature_common.databinding.MrecAdBinding

/**
 * MREC ad unit of a feed. The ad is requested through the feed adapter, which keeps the loaded ad
 * views in its cache by position.
 */
class MrecUnitViewHolder(
    binding: MrecAdBinding,
    private val adapter: FeedListAdapter
) : MrecAdViewHolder(binding, false, adapter.activity, adapter.adViewCache) {

    fun setupView(position: Int) {
        // The position keys the adapter's cache of loaded ad views.
        adapter.setupMrecAd(position, binding.mrecAd) { adLoaded ->
            // Like the other MREC cells, a failed ad keeps its cell but shows nothing.
            binding.mrecAdContainer.visibility = if (adLoaded) View.VISIBLE else View.INVISIBLE
        }
    }

    companion object {
        fun create(parent: ViewGroup, adapter: FeedListAdapter): MrecUnitViewHolder {
            // unit_mrec has the ids of mrec_ad under a root that reports its size for the feed
            // distance.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.unit_mrec, parent, false)
            return MrecUnitViewHolder(MrecAdBinding.bind(view), adapter)
        }
    }
}
