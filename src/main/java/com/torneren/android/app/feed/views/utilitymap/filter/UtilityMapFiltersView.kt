/*
 * Wraps the filter panel: a title, a list of category rows, and apply, reset and close buttons.
 * Callers supply the click listeners and the categories; the panel keeps no filter state of its
 * own, since the checked flags live on the category objects that the rows edit.
 */
package com.torneren.android.app.feed.views.utilitymap.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torneren.android.app.databinding.UnitUtilityMapFiltersBinding
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory

class UtilityMapFiltersView : ConstraintLayout {

    private val binding: UnitUtilityMapFiltersBinding
    /**
     * Set up the same way in each of the three constructors, so every inflation path ends with the
     * list wired to this adapter.
     */
    private val filtersAdapter: UtilityMapFilterAdapter

    constructor(context: Context) : super(context) {
        binding = UnitUtilityMapFiltersBinding.inflate(LayoutInflater.from(context), this)
        filtersAdapter = UtilityMapFilterAdapter()

        binding.mapFilterRecycler.adapter = filtersAdapter
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = UnitUtilityMapFiltersBinding.inflate(LayoutInflater.from(context), this)
        filtersAdapter = UtilityMapFilterAdapter()

        binding.mapFilterRecycler.adapter = filtersAdapter
    }

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(context, attrs, attributeSetId) {
        binding = UnitUtilityMapFiltersBinding.inflate(LayoutInflater.from(context), this)
        filtersAdapter = UtilityMapFilterAdapter()

        binding.mapFilterRecycler.adapter = filtersAdapter
    }

    /**
     * Returns the view itself so callers can set or style the title text.
     */
    fun getTitle(): TextView = binding.utilityMapFilterTitle

    fun setOnApplyFiltersClickListener(onClickListener: View.OnClickListener) {
        binding.mapFilterApplyBtn.setOnClickListener(onClickListener)
    }

    fun setOnResetFiltersClickListener(onClickListener: View.OnClickListener) {
        binding.mapFilterResetBtn.setOnClickListener(onClickListener)
    }

    fun setOnCloseButtonClickListener(onClickListener: View.OnClickListener) {
        binding.utilityMapFilterCloseBtn.setOnClickListener(onClickListener)
    }

    fun setItems(newItems: List<UtilityMapCategory>) {
        filtersAdapter.setItems(newItems)
    }

    /**
     * Rebinds every row from the current category objects, for when their checked flags were
     * changed outside the rows without a new list being set.
     */
    fun refresh() {
        filtersAdapter.notifyDataSetChanged()
    }
}
