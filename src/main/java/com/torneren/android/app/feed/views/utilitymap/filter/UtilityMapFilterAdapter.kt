/*
 * Backs the filter list: setItems swaps in a new list of categories and redraws every row, and
 * each row is bound to the category object itself, so a toggled checkbox writes into the same
 * UtilityMapCategory instances the caller passed in.
 */
package com.torneren.android.app.feed.views.utilitymap.filter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory

class UtilityMapFilterAdapter : RecyclerView.Adapter<UtilityMapFilterRowViewHolder>() {

    private val mapCategories = mutableListOf<UtilityMapCategory>()

    fun setItems(newItems: List<UtilityMapCategory>) {
        mapCategories.clear()
        mapCategories.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UtilityMapFilterRowViewHolder, position: Int) {
        holder.setup(mapCategories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UtilityMapFilterRowViewHolder {
        return UtilityMapFilterRowViewHolder.create(parent)
    }

    override fun getItemCount()= mapCategories.size
}
