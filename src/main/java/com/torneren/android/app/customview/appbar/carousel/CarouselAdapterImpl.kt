/*
 * Adapts a ViewPager2 to Carousel.Adapter by forwarding its page position, and reports zero items
 * while the pager has no adapter.
 */
package com.torneren.android.app.customview.appbar.carousel

import androidx.viewpager2.widget.ViewPager2

class CarouselAdapterImpl(private val viewPager: ViewPager2) :
Carousel.Adapter {

    override val itemCount
        get() = viewPager.adapter?.itemCount ?: 0

    override var currentItem
        get() = viewPager.currentItem
        set(value) {
            viewPager.currentItem = value
        }
}
