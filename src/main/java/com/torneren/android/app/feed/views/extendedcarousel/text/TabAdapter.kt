/*
 * Holds the full item list but exposes only a prefix of it, capped by maxNumberOfItems. set
 * replaces the data and refreshes every row, and limitNumberOfItems changes the cap and notifies
 * only the rows that appear or vanish. The attached RecyclerView is remembered so callers can look
 * up its view holders.
 */
package com.torneren.android.app.feed.views.extendedcarousel.text

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselTextDayPartItem
import kotlin.math.min

class TabAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    private val items = mutableListOf<WeatherExtendedCarouselTextDayPartItem>()
    private var maxNumberOfItems: Int = 1000
    private val visibleItems: List<WeatherExtendedCarouselTextDayPartItem>
        get() = items.subList(0, min(maxNumberOfItems, items.size))

    var recyclerView: RecyclerView? = null

    fun set(newItems: List<WeatherExtendedCarouselTextDayPartItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun limitNumberOfItems(max: Int) {
        // The visible size is measured before and after the cap changes so that only the
        // difference is animated. With 10 items, going from 4 to 1000 inserts 6 rows at position
        // 4, and going back removes those 6. Equal sizes notify nothing.
        val prevMax = visibleItems.size
        maxNumberOfItems = max
        val newMax = visibleItems.size

        when {
            prevMax > newMax -> notifyItemRangeRemoved(
                /* positionStart = */ newMax,
                /* itemCount = */ prevMax - newMax
            )
            prevMax < newMax -> notifyItemRangeInserted(
                /* positionStart = */ prevMax,
                /* itemCount = */ newMax - prevMax
            )
        }
    }

    override fun getItemCount() = visibleItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder.create(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Indexing the full list gives the same item as the visible prefix, because bound
        // positions stay below the visible count.
        holder.setup(items[position])
    }
}
