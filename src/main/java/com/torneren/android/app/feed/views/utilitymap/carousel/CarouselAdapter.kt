/*
 * Feeds a list of UtilityMapItem values to the carousel pager and creates one
 * CarouselItemViewholder per page, giving each the shared controller and listener. setItems diffs
 * the current list against the new one using equals, replaces the backing list, then sends
 * RecyclerView only the inserts, removals and moves that the diff found.
 */
package com.torneren.android.app.feed.views.utilitymap.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem

class CarouselAdapter(
    private val carouselController: CarouselController,
    private val carouselInteractionListener: CarouselInteractionListener
) : RecyclerView.Adapter<CarouselItemViewholder>() {

    private val items = mutableListOf<UtilityMapItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselItemViewholder {
        return CarouselItemViewholder.create(parent, carouselController, carouselInteractionListener)
    }

    override fun onBindViewHolder(holder: CarouselItemViewholder, position: Int) {
        // A position outside the list binds nothing, so the holder keeps its previous content.
        val item = getItem(position) ?: return

        holder.setupView(item)
    }

    fun setItems(newItems: List<UtilityMapItem>) {
        // The diff has to be calculated before the list is cleared. DiffCallback holds this same
        // list instance, not a copy, so clearing it first would make the old list look empty.
        val diff = DiffUtil.calculateDiff(DiffCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Returns null instead of throwing for an out-of-range position. For example, position 3 on a
     * 3-item list gives null.
     */
    fun getItem(position: Int) = items.getOrNull(position)

    /**
     * @return The position of the item, or -1 if the item is not part of the recycler view
     */
    fun getItemPosition(mapItem: UtilityMapItem) = items.indexOf(mapItem)

    private class DiffCallback(
        private val listBefore: List<UtilityMapItem>,
        private val listAfter: List<UtilityMapItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = listBefore.size

        override fun getNewListSize() = listAfter.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity and content both use equals. An item whose fields change is therefore
            // dispatched as a removal plus an insertion, not as a change.
            return listBefore[oldItemPosition] == listAfter[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return listBefore[oldItemPosition] == listAfter[newItemPosition]
        }
    }
}
