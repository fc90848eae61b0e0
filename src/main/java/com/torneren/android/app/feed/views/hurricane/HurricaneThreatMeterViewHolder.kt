/*
 * Shows a hurricane threat meter card in the feed and wires up its click. The background and title
 * images do not depend on the unit, so they are set once when the holder is built. On each bind,
 * setupView picks the meter image for the threat level, writes the title, asks the FeedListAdapter
 * to load a sponsor ad into this row, and installs the click handler. A click opens the unit's
 * external URL in a browser or, when that is blank, its linked article through the injected
 * navigator.
 */
package com.torneren.android.app.feed.views.hurricane

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.elnefen.magnumapi.network.model.unit.HurricaneThreatMeterUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitHurricaneThreatMeterBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HurricaneThreatMeterViewHolder(private val binding: UnitHurricaneThreatMeterBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Koin resolves this lazily, so the lookup happens on first use inside a click.
     */
    private val navigator: INavigator by inject()

    init {
        setStaticImages()
    }

    fun setupView(
        unit: HurricaneThreatMeterUnit,
        adapter: FeedListAdapter,
        feedDistance: Int,
        activity: HTVActivity,
    ) {
        setThreatLevel(unit.threatLevel)
        setTitle(unit.title)
        setupSponsorAd(adapter)
        setupClickListener(unit, feedDistance, activity)
    }

    private fun setStaticImages() {
        binding.hurricaneBg.also {
            ImageUtils.setImage(it, R.drawable.hurricane_threat_bg, true)
            // The Fresco focus point is given as fractions of width and height; when the image is
            // cropped, the area 20% in from the left edge and centered vertically stays in view.
            it.hierarchy.setActualImageFocusPoint(PointF(0.2f, 0.5f))
        }
        ImageUtils.setImage(binding.hurricaneThreatMeterTitleImg, R.drawable.hurricane_threat_title, false)
    }

    private fun setupSponsorAd(adapter: FeedListAdapter) {
        // layoutPosition identifies this row to the adapter. The callback reports whether an ad
        // loaded, and the sponsor container and its label are shown or hidden together, animated
        // by the delayed transition on the root.
        adapter.setupSponsorAd(layoutPosition, binding.hurricaneSponsorLayout) { sponsorAdLoaded ->
            TransitionManager.beginDelayedTransition(binding.hurricaneThreatRoot)
            binding.hurricaneSponsorLayout.setVisible(sponsorAdLoaded)
            binding.hurricaneSponsorTv.setVisible(sponsorAdLoaded)
        }
    }

    private fun setTitle(title: String) {
        // Appends a space and a single right-pointing angle quote, so "Storm Watch" becomes "Storm
        // Watch ›".
        binding.hurricaneThreatTitleTv.text = "$title \u203a"
    }

    private fun setThreatLevel(threatLevel: Int) {
        // Levels 0 to 5 each have their own image; any other value, such as -1 or 6, falls back to
        // the level 0 image.
        val threatLevelImgRes = when (threatLevel) {
            0 -> R.drawable.hurricane_threat_level_0
            1 -> R.drawable.hurricane_threat_level_1
            2 -> R.drawable.hurricane_threat_level_2
            3 -> R.drawable.hurricane_threat_level_3
            4 -> R.drawable.hurricane_threat_level_4
            5 -> R.drawable.hurricane_threat_level_5
            else -> R.drawable.hurricane_threat_level_0
        }
        ImageUtils.setImage(binding.hurricaneThreatLevelImg, threatLevelImgRes, true)

    }

    private fun setupClickListener(
        unit: HurricaneThreatMeterUnit,
        feedDistance: Int,
        activity: HTVActivity,
    ) {
        // External URL takes precedence over opening the linked article
        itemView.setOnFeedClickListener(feedDistance = feedDistance, meta = activity.meta) {
            if (unit.externalUrl.isNotBlank()) {
                navigator.launchBrowser(activity, unit.externalUrl)
            } else if (unit.articleCoid != 0) {
                navigator.startArticleDetailActivity(activity, unit.articleCoid)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): HurricaneThreatMeterViewHolder {
            val binding = UnitHurricaneThreatMeterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HurricaneThreatMeterViewHolder(binding)
        }
    }
}
