/*
 * setupView asks the subclass for title and page pairs, wraps them in TabPagerAdapter and links
 * the tabs to the pager. The tab titles then come from getPageTitle. Each call builds a new
 * adapter, so rebinding the holder replaces the old pages.
 */
package com.torneren.android.app.feed.views

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.google.android.material.tabs.TabLayout

/**
 * Feed holder that shows a unit as tabs over a pager: subclasses give the tab strip, the pager and
 * the title and view of each tab; [setupView] fills the pager with them.
 */
abstract class FeedTabbedUnitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract val tabHost: TabLayout
    abstract val viewPager: ViewPager

    abstract fun getTabTitleViewPairs(feedUnit: FeedUnit): List<Pair<String, ViewGroup>>

    fun setupView(feedUnit: FeedUnit) {
        // The list order sets both the tab order and the pager positions.
        val pages = getTabTitleViewPairs(feedUnit)
        viewPager.adapter = TabPagerAdapter(pages)
        tabHost.setupWithViewPager(viewPager)
    }

    private class TabPagerAdapter(private val pages: List<Pair<String, ViewGroup>>) : PagerAdapter() {

        override fun getCount(): Int = pages.size

        override fun getPageTitle(position: Int): CharSequence = pages[position].first

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pages[position].second
            // HeightWrappingViewPager finds the page it measures by a tag equal to its position.
            view.tag = position
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // The item is the view that instantiateItem returned for this position.
            container.removeView(item as View)
        }

        /**
         * instantiateItem returns the page view itself as its key, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view === item
    }
}
