/*
 * Shows a tab unit's media inside a feed row as either a horizontal strip or a fixed grid. create
 * picks the weather or the standard layout, and the holder finds its inner RecyclerView once.
 * setupView maps the unit's scrollable flag to a GridBoxType, and that type drives both the layout
 * manager and the adapter's cell style. Clicks from every cell go to the callback supplied at
 * creation.
 */
package com.torneren.android.app.feed.views.filmstrip

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feed.views.gridbox.GridBoxAdapter
import com.torneren.android.app.feed.views.gridbox.GridBoxType
import com.torneren.android.app.utils.kotlinextensions.inflate

class FilmstripModuleViewHolder private constructor(
    containerView: View,
    private val onItemClick: (GridBoxType, MediaStub) -> Unit
) : RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(
            parent: ViewGroup,
            isWeatherStyle: Boolean,
            onItemClick: (GridBoxType, MediaStub) -> Unit
        ): FilmstripModuleViewHolder =
            FilmstripModuleViewHolder(
                containerView = parent.inflate(
                    if (isWeatherStyle) R.layout.unit_filmstrip_module_weather else R.layout.unit_filmstrip_module
                ),
                onItemClick = onItemClick
            )
    }

    /**
     * Looked up once per holder, so both layouts must contain a view with this id, or construction
     * throws when the null result is assigned.
     */
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

    fun setupView(tabUnit: TabUnit, activity: HTVActivity, feedDistance: Int) {
        val gridBoxType = getGridBoxType(tabUnit.scrollable)
        recyclerView.layoutManager = when (gridBoxType) {
            GridBoxType.Hurricane -> LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            else -> GridLayoutManager(itemView.context, activity.resources.getInteger(R.integer.grid_box_column_number))
        }
        // Null entries in the media list are dropped, so [a, null, b] becomes two cells.
        recyclerView.adapter = GridBoxAdapter(
            activity = activity,
            mediaStubs = tabUnit.media?.filterNotNull()?.toTypedArray() ?: emptyArray(),
            feedDistance = feedDistance,
            gridBoxType = gridBoxType,
            onItemClick = onItemClick
        )
    }

    /**
     * Scrollable units get Hurricane, a horizontal strip showing all items. Other units get
     * Details, a grid capped at four items.
     */
    private fun getGridBoxType(scrollable: Boolean): GridBoxType {
        return if (scrollable) {
            GridBoxType.Hurricane
        } else {
            GridBoxType.Details
        }
    }
}
