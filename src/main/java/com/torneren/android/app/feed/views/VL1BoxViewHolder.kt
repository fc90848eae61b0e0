/*
 * Binds a VL1BoxUnit into a feed card. The media image and title open the media's detail screen,
 * while the logo and call-to-action button open verylocalbox_url in a browser. setupView sets up
 * the image first, then the media listeners and title, then the logo and button. Each step resets
 * the visibility or text that a previously bound item left behind. Every listener is a
 * FeedClickListener carrying the holder's single Firebase event, the feed distance and the
 * activity's meta.
 */
package com.torneren.android.app.feed.views

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.unit.VL1BoxUnit
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitVl1boxBinding
import com.torneren.android.app.support.FeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VL1BoxViewHolder(
    private val binding: UnitVl1boxBinding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved lazily by Koin on first use, which is the first click, so Koin must be started
     * before any card is tapped.
     */
    private val navigator: INavigator by inject()
    /**
     * One event instance per holder, shared by every listener and reused on every rebind.
     */
    private val userClickFirebaseEvent = FirebaseEvent.UserClickedVL1BoxCell()

    fun setupView(unit: VL1BoxUnit, activity: HTVActivity, feedDistance: Int) {
        setupImage(unit.media?.img)
        setClickListeners(unit, activity, feedDistance)
        fillVeryLocalInfo(unit, activity, feedDistance)
    }

    private fun setupImage(img: ImageStub?) {
        // A missing image hides the view, and the early return skips both the load and the aspect
        // ratio.
        if (img == null) {
            binding.vl1boxImageView.visibility = View.GONE
            return
        }

        binding.vl1boxImageView.visibility = View.VISIBLE
        ImageUtils.setImage(binding.vl1boxImageView, img, true)
        // Non-positive ratios fall back to 16:9
        binding.vl1boxImageView.aspectRatio =
            img.aspectRatio.let { ar -> if (ar > 0f) ar else 1.7777778f }
    }

    private fun setClickListeners(unit: VL1BoxUnit, activity: HTVActivity, feedDistance: Int) {
        val clickListener = FeedClickListener(
            userClickFirebaseEvent = userClickFirebaseEvent,
            unitDistance = feedDistance,
            meta = activity.meta
        ) {
            // Media is read again at click time, so if it is null the lambda navigates nowhere.
            unit.media?.let { media -> navigator.startBrowseDetailActivity(activity, media) }
        }

        binding.vl1boxImageContainer.setOnClickListener(clickListener)
        binding.vl1boxBottomContainer.setOnClickListener(clickListener)

        val headline = unit.media?.title
        // A null title writes an empty string so that a recycled card does not keep the previous
        // headline.
        binding.vl1boxTitleTV.text = headline ?: ""
        binding.vl1boxTitleTV.setOnClickListener(clickListener)
    }

    private fun fillVeryLocalInfo(unit: VL1BoxUnit, activity: HTVActivity, feedDistance: Int) {
        val imgUrl = unit.verylocalbox_image?.let { Uri.parse(it) }
        val clickListener = FeedClickListener(
            userClickFirebaseEvent = userClickFirebaseEvent,
            unitDistance = feedDistance,
            meta = activity.meta
        ) {
            navigator.launchBrowser(activity, unit.verylocalbox_url)
        }
        // Without a logo URL only the container is hidden, and the button below still gets the
        // browser listener.
        if (imgUrl == null) {
            binding.vl1boxLogoImageContainer.visibility = View.GONE
        } else {
            binding.vl1boxLogoImageContainer.visibility = View.VISIBLE
            ImageUtils.setImage(binding.vl1boxLogoImageView, imgUrl, true)
            binding.vl1boxLogoImageContainer.setOnClickListener(clickListener)
        }

        binding.vl1boxCTABt.text = unit.verylocalbox_text
        binding.vl1boxCTABt.setOnClickListener(clickListener)
    }

    companion object {
        fun create(parent: ViewGroup) = VL1BoxViewHolder(
            UnitVl1boxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
