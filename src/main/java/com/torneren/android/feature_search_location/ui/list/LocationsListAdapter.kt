/*
 * Shows ZipAndFormattedNameLocation entries in a RecyclerView and hands the tapped entry to
 * onListItemClick. Each holder reports its clicks by position, and onItemClick maps that position
 * back to an entry in the adapter's own copy of the list.
 */
package com.torneren.android.feature_search_location.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

class LocationsListAdapter(
    private val showIcon: Boolean,
    private val onListItemClick: (ZipAndFormattedNameLocation) -> Unit
) : RecyclerView.Adapter<LocationsListViewHolder>() {
    private val locationList = mutableListOf<ZipAndFormattedNameLocation>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationsListViewHolder {
        return LocationsListViewHolder.create(parent, ::onItemClick)
    }

    override fun onBindViewHolder(holder: LocationsListViewHolder, position: Int) {
        holder.setupView(locationList[position], showIcon)
    }

    override fun getItemCount(): Int = locationList.size

    private fun onItemClick(position: Int) {
        // A click on a holder that is no longer bound to an item reports NO_POSITION (-1), which
        // would throw if used as an index.
        if (position == RecyclerView.NO_POSITION) return
        onListItemClick(locationList[position])
    }

    fun updateList(newList: List<ZipAndFormattedNameLocation>) {
        // The diff compares against the old contents, so the copy is replaced only after the
        // updates are dispatched.
        val result = DiffUtil.calculateDiff(LocationsListDiffCallback(locationList, newList))
        result.dispatchUpdatesTo(this)
        locationList.clear()
        locationList.addAll(newList)
    }
}
