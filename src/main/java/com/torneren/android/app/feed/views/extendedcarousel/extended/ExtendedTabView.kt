/*
 * Shows extended forecast items as a horizontal list with light gray dividers between them. It
 * creates its own layout manager, decoration and TabAdapter on construction, and setItems sends
 * each new list to that adapter.
 */
package com.torneren.android.app.feed.views.extendedcarousel.extended

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselExtendedItem
import com.torneren.android.app.R
import com.torneren.android.app.customview.SimpleDividerItemDecoration

class ExtendedTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(SimpleDividerItemDecoration(context, 0, R.drawable.divider_light_gray))
        adapter = TabAdapter()
    }

    /**
     * The cast fails if code outside this class replaces the adapter with another type.
     */
    private val tabAdapter get() = adapter as TabAdapter

    fun setItems(items: List<WeatherExtendedCarouselExtendedItem>) {
        tabAdapter.set(items)
    }
}
