/*
 * Keeps the list of search hits for a RecyclerView and creates a SearchHitsViewHolder for each
 * row, passing the click callback to each one. The list changes in three ways: appending,
 * replacing through a computed diff, or clearing. Each way tells the adapter which positions
 * changed.
 */
package com.torneren.android.feature_search.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_search.databinding.SearchhitRowBinding
import com.torneren.android.feature_search.domain.model.SearchResultItem

class SearchResultItemAdapter(
    private val onItemClicked: (SearchResultItem) -> Unit
) : RecyclerView.Adapter<SearchHitsViewHolder>() {

    private val items: MutableList<SearchResultItem> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHitsViewHolder {
        return SearchHitsViewHolder(
            SearchhitRowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClicked
        )
    }

    override fun onBindViewHolder(holder: SearchHitsViewHolder, position: Int) {
        val item = items[position]
        holder.setupView(item)
    }

    fun addItems(newItems: List<SearchResultItem>) {
        // This reads the old size before addAll, so with 5 items and 3 new ones, positions 5 to 7
        // are reported as inserted.
        val positionStart = this.items.size
        this.items.addAll(newItems)
        notifyItemRangeInserted(positionStart, newItems.size)
    }

    fun setItems(newItems: List<SearchResultItem>) {
        // The diff runs while items still holds the old contents; clearing first would make every
        // row look newly inserted.
        val diffResult =
            DiffUtil.calculateDiff(SearchResultsDiffCallback(this.items, newItems)
            )

        diffResult.dispatchUpdatesTo(this@SearchResultItemAdapter)
        this.items.clear()
        this.items.addAll(newItems)
    }

    fun clearHits() {
        // The count is read before clear so the removed range covers every old row; with an empty
        // list the range has length zero.
        val itemCount = items.size
        items.clear()
        notifyItemRangeRemoved(0, itemCount)
    }
}
