/*
 * Turns a ViewPager2 into a carousel whose neighbouring pages peek in from each side.
 * setupViewPager must run before selectItem, setItems or getSelectedItem, because they all use the
 * lateinit pager. Items go to the internal CarouselAdapter. Accessibility focus on a page comes
 * back here as a selection request, and each page the pager selects is reported to the listener.
 */
package com.torneren.android.app.feed.views.utilitymap.carousel

import androidx.viewpager2.widget.ViewPager2
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem

private const val VIEWPAGER_PAGE_MARGIN = 25
private const val VIEWPAGER_PAGE_OFFSET = 40

class CarouselHelper(private val carouselInteractionListener: CarouselInteractionListener) : CarouselController {

    private lateinit var viewPager: ViewPager2

    private val carouselAdapter = CarouselAdapter(this, carouselInteractionListener)

    fun setupViewPager(pager: ViewPager2) {
        this.viewPager = pager

        showViewPagerSideItems()

        viewPager.adapter = carouselAdapter
        // Each page change is forwarded to the listener if that position holds an item, whether it
        // comes from a swipe or from selectItem.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                carouselAdapter.getItem(position)?.let { carouselInteractionListener.onCarouselItemSelected(it) }
            }
        })
    }

    /**
     * Show a portion of the pages left and right of the current to achieve a carousel effect
     */
    private fun showViewPagerSideItems() {
        viewPager.clipToPadding = false
        // Keeps two pages laid out on each side, so neighbours exist to be drawn in the unclipped
        // padding.
        viewPager.offscreenPageLimit = 2

        //Setting the margins only aren't enough because you will see the item next to the bordering one
        //We need a transformation
        viewPager.setPageTransformer { page, position: Float ->
            page.translationX = position * -(2 * VIEWPAGER_PAGE_MARGIN + VIEWPAGER_PAGE_OFFSET).toFloat()
        }
    }

    override fun selectItem(index: Int) {
        viewPager.setCurrentItem(index, true)
    }

    override fun selectItem(mapItem: UtilityMapItem) {
        val position = carouselAdapter.getItemPosition(mapItem)
        // indexOf returns -1 for an item that is not in the adapter, and such an item is ignored.
        if (position >= 0) selectItem(position)
    }

    fun setItems(newItems: List<UtilityMapItem>, initialItem: UtilityMapItem? = null) {
        carouselAdapter.setItems(newItems)

        if (initialItem != null) {
            // Selection is posted to a later pass of the UI thread, after the adapter has been
            // notified of the new items.
            viewPager.post {
                selectItem(initialItem)
            }
        }
    }

    fun getSelectedItem(): UtilityMapItem? {
        return carouselAdapter.getItem(viewPager.currentItem)
    }

}
