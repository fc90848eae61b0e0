/*
 * Shows one institution row of the closings list, which expands and collapses its detail text on
 * tap. Binding through setupView fills the texts and always resets the row to collapsed, so a
 * recycled holder never keeps the expanded state of the item it showed before. A tap reads the
 * detail view's current visibility to choose the new state. It then swaps the arrow glyph and its
 * spoken description, and moves accessibility focus to the detail text when expanding or back to
 * the whole row when collapsing.
 */
package com.torneren.android.feature_closings.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torneren.android.app.utils.kotlinextensions.accessibilityFullFocus
import com.torneren.android.app.utils.kotlinextensions.visible
import com.torneren.android.feature_closings.databinding.ClosingInstitutionListItemBinding
import com.torneren.android.feature_closings.domain.models.ClosingsListItem

import torneren.android.feature_common.R

class ClosingInstitutionViewHolder(
    private val binding: ClosingInstitutionListItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Taken once from the inflated root and used for every string lookup in this row.
     */
    private val context = binding.root.context

    init {
        // The listener is attached once per holder, not on each bind, so it acts on whatever item
        // is bound when the tap happens.
        setupClickListener()
    }

    private fun setupClickListener() {
        binding.root.setOnClickListener {
            // The new state is the opposite of what the detail view's visible flag reports now, so
            // a collapsed row expands and an expanded one collapses.
            val expanding = !binding.institutionDetailTV.visible
            expandOrCollapseDetails(expanding)
            handleAccessibilityOnClick(expanding)
        }
    }

    fun setupView(institutionDetail: ClosingsListItem.InstitutionDetail) {
        setupTexts(institutionDetail)
        expandOrCollapseDetails(expand = false)
    }

    private fun setupTexts(institutionDetail: ClosingsListItem.InstitutionDetail) {
        binding.apply {
            institutionNameTV.text = institutionDetail.name
            institutionLocTV.text = institutionDetail.location
            institutionStatusTV.text = institutionDetail.status
        }
    }

    private fun expandOrCollapseDetails(expand: Boolean) {
        binding.apply {
            if (expand) {
                institutionDetailTV.visibility = View.VISIBLE
                detailsArrowIcon.text = context.resources.getString(R.string.icon_up_arrow)
                detailsArrowIcon.contentDescription = context.resources.getString(com.torneren.android.feature_closings.R.string.closing_arrow_up_desc)
            } else {
                // GONE rather than INVISIBLE, so the collapsed detail takes no space in the row.
                institutionDetailTV.visibility = View.GONE
                detailsArrowIcon.text = context.resources.getString(R.string.icon_down_arrow)
                detailsArrowIcon.contentDescription = context.resources.getString(com.torneren.android.feature_closings.R.string.closing_arrow_down_desc)
            }
        }
    }

    private fun handleAccessibilityOnClick(expand: Boolean) {
        if (expand) {
            binding.institutionDetailTV.accessibilityFullFocus()
        } else {
            binding.root.accessibilityFullFocus()
        }
    }

    companion object {
        fun create(parentView: ViewGroup): ClosingInstitutionViewHolder {
            val binding = ClosingInstitutionListItemBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false
            )
            return ClosingInstitutionViewHolder(binding)
        }
    }
}
