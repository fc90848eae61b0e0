/*
 * Lets a carousel page ask for a position to be selected, either by index or by item.
 */
package com.torneren.android.app.feed.views.utilitymap.carousel

import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem

interface CarouselController {

    fun selectItem(index: Int)

    fun selectItem(mapItem: UtilityMapItem)

}
