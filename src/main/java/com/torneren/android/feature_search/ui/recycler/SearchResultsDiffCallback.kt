/*
 * Tells DiffUtil how two search result lists differ: positions index straight into the two lists,
 * identity is the pair of coid and type, and content equality is the items' equals.
 */
package com.torneren.android.feature_search.ui.recycler

import androidx.recyclerview.widget.DiffUtil
import com.torneren.android.feature_search.domain.model.SearchResultItem

/**
 * Hits are the same item when type and coid match; contents compare every shown field.
 */
class SearchResultsDiffCallback(
    private val oldItems: List<SearchResultItem>,
    private val newItems: List<SearchResultItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.coid == newItem.coid && oldItem.type == newItem.type
    }

    /**
     * DiffUtil asks this only for pairs that areItemsTheSame matched; false here makes it rebind
     * that row in place.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
