/*
 * Binds a commerce feed unit to a nested grid. The factory inflates the binding, and each
 * setupView call installs a fresh GridLayoutManager and a GridBoxAdapter fixed to the Commerce
 * type, so at most four media stubs appear. The item click callback given at creation is passed
 * unchanged to every cell.
 */
package com.torneren.android.app.feed.views.feedCommerce

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.CommerceUnit
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitCommerceBinding
import com.torneren.android.app.feed.views.gridbox.GridBoxAdapter
import com.torneren.android.app.feed.views.gridbox.GridBoxType

class FeedCommerceViewHolder(
    private val binding: UnitCommerceBinding,
    private val onItemClick: (GridBoxType, MediaStub) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, onItemClick: (GridBoxType, MediaStub) -> Unit): FeedCommerceViewHolder {
            return FeedCommerceViewHolder(
                UnitCommerceBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemClick
            )
        }
    }

    /**
     * The layout manager and adapter are rebuilt on every bind, so a recycled holder shows only
     * the newly bound unit's items.
     */
    fun setupView(unit: CommerceUnit, feedDistance: Int, activity: HTVActivity) {
        binding.recyclerView.layoutManager = GridLayoutManager(
            itemView.context,
            activity.resources.getInteger(R.integer.grid_box_column_number)
        )

        // Null unit media becomes an empty array, so the grid shows zero cells instead of failing.
        binding.recyclerView.adapter = GridBoxAdapter(
            activity = activity,
            mediaStubs = unit.media ?: emptyArray(),
            feedDistance = feedDistance,
            gridBoxType = GridBoxType.Commerce,
            onItemClick = onItemClick
        )
    }
}
