/*
 * Backs the extended tab's list with its own copy of the items and builds one ItemViewHolder per
 * position.
 */
package com.torneren.android.app.feed.views.extendedcarousel.extended

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselExtendedItem

class TabAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    private val items = mutableListOf<WeatherExtendedCarouselExtendedItem>()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.setupView(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder.create(parent)

    override fun getItemCount(): Int = items.size

    /**
     * Copying into the private list means later changes to the caller's list do not reach the
     * adapter, and an empty list clears the tab. Every row is then redrawn.
     */
    fun set(newItems: List<WeatherExtendedCarouselExtendedItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
