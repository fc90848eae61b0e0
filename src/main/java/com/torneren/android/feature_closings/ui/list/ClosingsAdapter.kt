/*
 * Feeds a RecyclerView with a mixed list of letter headers and institution rows. getItemViewType
 * maps each item's subtype to a numeric view type, and onCreateViewHolder picks the holder class
 * from that number. onBindViewHolder then casts the item back to the subtype that holder expects.
 * updateList diffs the new list against the current one, then replaces the contents.
 */
package com.torneren.android.feature_closings.ui.list

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.torneren.android.feature_closings.domain.models.ClosingsListItem

class ClosingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var closingsList: MutableList<ClosingsListItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ViewTypes.HEADER.type) {
            ClosingHeaderViewHolder.create(parent)
        } else {
            ClosingInstitutionViewHolder.create(parent)
        }

    override fun getItemCount(): Int = closingsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = closingsList[position]
        when (holder) {
            is ClosingHeaderViewHolder -> holder.setupView((item as ClosingsListItem.Header).letter)
            is ClosingInstitutionViewHolder -> holder.setupView(item as ClosingsListItem.InstitutionDetail)
        }
    }

    fun updateList(newClosingsList: List<ClosingsListItem>) {
        val diff = DiffUtil.calculateDiff(ClosingsDiffCallback(closingsList, newClosingsList))
        diff.dispatchUpdatesTo(this)
        // The contents are copied into the adapter's own list rather than keeping a reference to
        // the caller's list.
        closingsList.clear()
        closingsList.addAll(newClosingsList)
    }

    override fun getItemViewType(position: Int): Int =
        when (closingsList[position]) {
            is ClosingsListItem.Header -> ViewTypes.HEADER.type
            is ClosingsListItem.InstitutionDetail -> ViewTypes.INSTITUTION.type
        }

    private enum class ViewTypes(val type: Int) {
        HEADER(1),
        INSTITUTION(2)
    }

}
