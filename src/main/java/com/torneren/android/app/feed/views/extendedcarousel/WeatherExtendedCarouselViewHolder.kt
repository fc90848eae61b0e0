/*
 * Turns a weather extended-carousel feed unit into a two-tab view holder whose tab strip and pager
 * come from the inflated tab layout binding. The overridden pair builder casts the unit and builds
 * one extended-forecast view and one text view from its two lists. The text view's collapse
 * callback asks the shared feed adapter to scroll back to this unit. Creation goes through the
 * static factory, which inflates the binding without attaching it to the parent.
 */
package com.torneren.android.app.feed.views.extendedcarousel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselUnit
import com.torneren.android.app.databinding.FeedTabLayoutBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.feed.views.FeedTabbedUnitViewHolder
import com.torneren.android.app.feed.views.extendedcarousel.extended.ExtendedTabView
import com.torneren.android.app.feed.views.extendedcarousel.text.TextTabView

import torneren.android.feature_common.R

class WeatherExtendedCarouselViewHolder(
    binding: FeedTabLayoutBinding,
    private val feedAdapter: FeedListAdapter
) :
    FeedTabbedUnitViewHolder(binding.root) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, feedAdapter: FeedListAdapter): WeatherExtendedCarouselViewHolder =
            WeatherExtendedCarouselViewHolder(
                FeedTabLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                feedAdapter
            )
    }

    /**
     * The tab strip and pager are taken from the inflated binding so the tabbed base class works
     * with this layout's widgets.
     */
    override val tabHost: TabLayout = binding.tabLayout
    override val viewPager: ViewPager = binding.tabPager

    private val context get() = itemView.context

    /**
     * Each call builds new views and reads tab titles from string resources through the item
     * view's context.
     */
    override fun getTabTitleViewPairs(feedUnit: FeedUnit): List<Pair<String, ViewGroup>> {
        // The unchecked cast throws ClassCastException if any other FeedUnit type reaches this
        // holder.
        val unit = feedUnit as WeatherExtendedCarouselUnit
        val textTabTitle = context.getString(R.string.weather_extended_carousel_tab_text)
        val textTabView = getTextTabView(context, unit)
        val extendedTabTitle = context.getString(R.string.weather_extended_carousel_tab_extended)
        val extendedTabView = getExtendedTabView(context, unit)
        // The extended tab is listed before the text tab, even though the text tab is built first.
        return listOf(
            extendedTabTitle to extendedTabView,
            textTabTitle to textTabView
        )
    }

    private fun getTextTabView(context: Context, unit: WeatherExtendedCarouselUnit): ViewGroup {
        val textTabView = TextTabView(context)
        textTabView.setItems(unit.textTab)
        // Only a collapse (false) triggers a scroll, and the predicate finds the unit by equals,
        // so a unit equal to this one also matches.
        textTabView.onToggleExpanded = { isExpanded ->
            if (!isExpanded) {
                // On collapse, scroll the feed to this unit so the collapsed item stays visible
                feedAdapter.scrollToUnit { feedUnit -> feedUnit == unit }
            }
        }
        return textTabView
    }

    private fun getExtendedTabView(context: Context, unit: WeatherExtendedCarouselUnit): ViewGroup {
        val extendedTabView = ExtendedTabView(context)
        extendedTabView.setItems(unit.extendedTab)
        return extendedTabView
    }
}
