/*
 * Wraps a UtilityMapViewHolder as a plain item callback that forwards each clicked UtilityMapItem
 * to onMapItemClicked.
 */
package com.torneren.android.app.feed.views.utilitymap

import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem

internal class UtilityMapItemClickHandler(private val viewHolder: UtilityMapViewHolder) : (UtilityMapItem) -> Unit {
  override fun invoke(item: UtilityMapItem) {
    viewHolder.onMapItemClicked(item)
  }
}
