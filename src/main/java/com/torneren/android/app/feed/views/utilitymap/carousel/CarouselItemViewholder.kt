/*
 * Binds one UtilityMapItem to a carousel row: its title, a developing label that takes the place
 * of the share button, an optional recent timestamp and an optional image. Click and accessibility
 * handlers are installed once, at construction. They read currentItem at event time, so they act
 * on whatever item was last passed to setupView, and setupView must run before any of them fires.
 * Taps go to the interaction listener, while accessibility focus asks the controller to move the
 * pager to this row's item.
 */
package com.torneren.android.app.feed.views.utilitymap.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.databinding.UtilityMapCarouselRowBinding
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible
import torneren.android.feature_common.R
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

class CarouselItemViewholder(
    private val binding: UtilityMapCarouselRowBinding,
    private val carouselController: CarouselController,
    private val carouselInteractionListener: CarouselInteractionListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set on every bind. A recycled holder's handlers therefore report its newest item, not the
     * one it was created for.
     */
    private lateinit var currentItem: UtilityMapItem

    init {
        setClickListeners()
        selectItemWhenItGetsFocusedByAccessibility()
    }

    fun setupView(item: UtilityMapItem) {
        currentItem = item

        binding.titleTV.text = item.title
        binding.developingLabelTV.setVisible(item.developing)
        // A developing item shows the label and hides sharing, and any other item does the
        // reverse.
        binding.shareIconBt.setVisible(!item.developing)

        setupDistance()
        setupTime()
        setupImage()
    }

    private fun setClickListeners() {
        itemView.setOnClickListener { carouselInteractionListener.onCarouselItemClicked(currentItem) }
        binding.titleTV.setOnClickListener { carouselInteractionListener.onCarouselItemClicked(currentItem) }
        binding.shareIconBt.setOnClickListener { carouselInteractionListener.onCarouselItemShareClicked(currentItem) }
    }

    private fun setupDistance() {
        // Distance is hidden for every item.
        binding.distanceTV.visibility = View.GONE
    }

    private fun setupTime() {
        // The timestamp must be a zoned date-time string that ZonedDateTime.parse accepts,
        // otherwise parsing throws during binding.
        val pubDate = ZonedDateTime.parse(currentItem.timestamp)
        val timeDifferenceMs = Duration.between(pubDate, ZonedDateTime.now()).toMillis()

        // An item published 90 minutes ago gives 5,400,000 ms, which is within 7,200,000, so the
        // relative time is shown. One published 3 hours ago is hidden. A future timestamp gives a
        // negative difference and is shown.
        if (timeDifferenceMs <= PUB_DATE_MAX_MS) {
            binding.timestampTV.visibility = View.VISIBLE
            binding.timestampTV.text = HtvDateUtils.toRelativeTimeText(pubDate)
            binding.timestampTV.contentDescription = HtvDateUtils.toAccessibilityRelativeTimeText(pubDate)
        } else {
            binding.timestampTV.visibility = View.GONE
        }
    }

    private fun setupImage() {
        val image = currentItem.image
        if (image == null) {
            binding.imageIV.visibility = View.GONE
        } else {
            binding.imageIV.visibility = View.VISIBLE
            ImageUtils.setImage(binding.imageIV, image, false)
            // Missing or blank alt text falls back to a generic string, so screen readers still
            // announce the image.
            binding.imageIV.contentDescription = if (image.alt_text.isNullOrBlank()) {
                itemView.context.getString(R.string.default_image_desc)
            } else {
                image.alt_text
            }
        }
    }

    private fun selectItemWhenItGetsFocusedByAccessibility() {
        ViewCompat.setAccessibilityDelegate(binding.root, object : AccessibilityDelegateCompat() {
            override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
                // When any child of the row gains accessibility focus, the controller moves the
                // pager to this item, so screen-reader navigation scrolls the carousel.
                if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    carouselController.selectItem(currentItem)
                }
                return super.onRequestSendAccessibilityEvent(host, child, event)
            }

            override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onPopulateAccessibilityEvent(host, event)
                // Covers focus events raised by the row itself, which are populated here instead
                // of being requested by a child.
                if(event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED){
                    carouselController.selectItem(currentItem)
                }
            }
        })
    }

    companion object {
        private const val PUB_DATE_MAX_MS = 2 * 3_600_000L //2 hours

        fun create(
            parent: ViewGroup,
            carouselController: CarouselController,
            carouselInteractionListener: CarouselInteractionListener
        ): CarouselItemViewholder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding = UtilityMapCarouselRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CarouselItemViewholder(binding, carouselController, carouselInteractionListener)
        }
    }

}
