/*
 * Binds a sponsor feed unit by showing its sponsor text only when that text is non-empty and
 * handing the ad container to the feed adapter. The adapter fills the container for this position
 * and reports through a callback whether an ad loaded, which decides if the container stays
 * visible.
 */
package com.torneren.android.app.feed.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.SponsorAdUnit
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.utils.kotlinextensions.setVisible
import torneren.android.feature_common.R

/**
 * Sponsor unit of a feed: its sponsor text over the sponsor ad, which the feed adapter requests and
 * keeps in its cache by position.
 */
class SponsorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val sponsorTv: TextView = view.findViewById(R.id.sponsorTv)
    private val sponsorAdContainer: ViewGroup = view.findViewById(R.id.sponsorAdContainer)

    companion object {
        // Inflates with attachToRoot false, because the RecyclerView attaches the holder's view to
        // the parent itself.
        fun create(parent: ViewGroup) =
            SponsorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.unit_sponsor, parent, false))
    }

    fun setupView(unit: SponsorAdUnit, adapter: FeedListAdapter, position: Int) {
        sponsorTv.text = unit.sponsor_text
        sponsorTv.setVisible(!unit.sponsor_text.isNullOrEmpty())
        // The callback receives the load result and shows the container only when an ad actually
        // loaded.
        adapter.setupSponsorAd(position, sponsorAdContainer) { adLoaded ->
            sponsorAdContainer.setVisible(adLoaded)
        }
    }
}
