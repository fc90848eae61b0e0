package com.torneren.android.app.feed.views.utilitymap.carousel

import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem

/**
 * Callbacks from the carousel: a tap on a page, a tap on its share button, and the page that
 * becomes selected.
 */
interface CarouselInteractionListener {
    fun onCarouselItemClicked(item: UtilityMapItem)
    fun onCarouselItemShareClicked(item: UtilityMapItem)
    fun onCarouselItemSelected(item: UtilityMapItem)
}
