/*
 * Shows one letter as a section header row in the closings list. The adapter builds it through
 * create and fills it through setupView on each bind.
 */
package com.torneren.android.feature_closings.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torneren.android.feature_closings.databinding.ClosingHeaderListItemBinding

class ClosingHeaderViewHolder(
    private val binding: ClosingHeaderListItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun setupView(letter: String) {
        binding.closingsHeaderLetterTV.text = letter
    }

    companion object {
        fun create(parentView: ViewGroup): ClosingHeaderViewHolder {
            // Inflates with attachToRoot false because RecyclerView attaches the row itself. The
            // parent still supplies the layout params.
            val binding = ClosingHeaderListItemBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false
            )
            return ClosingHeaderViewHolder(binding)
        }
    }
}
