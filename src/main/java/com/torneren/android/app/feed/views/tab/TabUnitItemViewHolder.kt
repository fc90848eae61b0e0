/*
 * Binds one story row within a tab unit: title, optional branding label, optional right-hand
 * thumbnail, optional 1-based number and a divider between rows. The branding, thumbnail, number
 * and divider each get their visibility set on every bind, so a recycled row drops whatever it
 * showed before. A tap is passed to setOnFeedClickListener with an analytics event chosen by feed
 * type and the activity's meta, and the handler opens the story's detail screen.
 */
package com.torneren.android.app.feed.views.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.StoryRowBinding
import com.torneren.android.app.support.setOnFeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TabUnitItemViewHolder
constructor(private val binding: StoryRowBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    // Injected lazily through Koin, so it is only resolved when a row is tapped.
    private val navigator: INavigator by inject()

    private val context: Context
        get() = itemView.context

    companion object {
        /**
         * Compared ignoring case against the parent tab's title; a match hides the branding label
         * on every row of that tab.
         */
        private const val SPONSOR_TEXT = "sponsored content"

        fun create(parent: ViewGroup): TabUnitItemViewHolder {
            val binding = StoryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TabUnitItemViewHolder(binding)
        }
    }

    fun setup(
        item: MediaStub,
        parentTabUnit: TabUnit,
        index: Int,
        mediaList: Array<MediaStub>,
        feedType: String,
        feedDistance: Int,
        inActivity: HTVActivity,
    ) {
        binding.tabItemTitleTV.text = item.title

        setBranding(item = item, parentTabUnit = parentTabUnit)

        binding.tabItemTitleTV.setTextColor(
            ContextCompat.getColorStateList(context, R.color.unit_story_title_color),
        )

        // Hidden only on the last row: with 3 items, indices 0 and 1 show the divider and index 2
        // does not.
        binding.tabItemDivider.setVisible(index != mediaList.size - 1)

        binding.tabItemDivider.setBackgroundColor(ContextCompat.getColor(context, torneren.android.feature_common.R.color.list_divider))

        // show_thumbs_right is nullable and only true counts, so null or false gives a text-only
        // row even when the item has an image.
        if (parentTabUnit.show_thumbs_right == true && item.img != null) {
            binding.tabItemImageIV.visibility = View.VISIBLE
            ImageUtils.setImage(binding.tabItemImageIV, item.img, true)
        } else {
            // With no thumbnail, the title is stretched to the full row width.
            val params = binding.tabItemTitleTV.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.tabItemTitleTV.layoutParams = params
            binding.tabItemImageIV.visibility = View.GONE
        }

        // As with thumbnails, a null show_numbers counts as false.
        val showNumbers = parentTabUnit.show_numbers == true
        setTabNumber(showNumbers, index)

        val firebaseEvent = getFirebaseEvent(feedType)
        binding.storyRowRoot.setOnFeedClickListener(firebaseEvent, feedDistance, inActivity.meta) {
            navigator.startBrowseDetailActivity(inActivity, item)
        }
    }

    // Only "main" and "weather" map to events; any other feed type yields null, which is passed on
    // to the click listener unchanged.
    private fun getFirebaseEvent(feedType: String) = when (feedType) {
        "main" -> FirebaseEvent.UserClickedHomeListCell()
        "weather" -> FirebaseEvent.UserClickedWeatherListCell()
        else -> null
    }

    private fun setBranding(
        item: MediaStub,
        parentTabUnit: TabUnit,
    ) {
        val branding = item.branding
        val brandingText = branding?.text
        // The label is hidden when the item has no branding, its text is null or empty, or the tab
        // is the sponsored one.
        if (branding == null || brandingText.isNullOrEmpty() || SPONSOR_TEXT.equals(parentTabUnit.title, ignoreCase = true)) {
            binding.tabItemBrandingTV.visibility = View.GONE
        } else {
            binding.tabItemBrandingTV.visibility = View.VISIBLE
            binding.tabItemBrandingTV.text = brandingText
            // Whitespace-only text is still shown but gets an empty description; other text is
            // inserted into the branding description string.
            binding.tabItemBrandingTV.contentDescription = if (brandingText.isBlank()) "" else context.getString(torneren.android.feature_common.R.string.story_branding_desc, brandingText)
        }
    }


    private fun setTabNumber(showNumbers: Boolean, index: Int) {
        if (showNumbers) {
            binding.tabItemNumberTV.visibility = View.VISIBLE
            // Numbers are 1-based: index 0 shows "1".
            binding.tabItemNumberTV.text = (index + 1).toString()
        } else {
            binding.tabItemNumberTV.visibility = View.GONE
        }
    }

}
