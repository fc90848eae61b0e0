/*
 * Holds one inflated location row: create inflates it, init forwards row clicks with the holder's
 * current adapter position, and setupView fills in the text and icon on each bind.
 */
package com.torneren.android.feature_search_location.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_search_location.databinding.LocationsListItemBinding
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

class LocationsListViewHolder(
    private val binding: LocationsListItemBinding,
    onItemClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parentView: ViewGroup, onItemClick: (Int) -> Unit): LocationsListViewHolder {
            // attachToRoot is false because RecyclerView attaches rows itself.
            val binding = LocationsListItemBinding.inflate(
                LayoutInflater.from(parentView.context),
                parentView,
                false
            )
            return LocationsListViewHolder(binding, onItemClick)
        }
    }

    init {
        // The position is read at click time, so it follows item moves but may be NO_POSITION.
        binding.root.setOnClickListener { onItemClick(adapterPosition) }
    }

    fun setupView(locationInfo: ZipAndFormattedNameLocation, showIcon: Boolean) {
        binding.apply {
            locationTextView.text = locationInfo.formattedName
            pinIconImageView.setVisible(showIcon)
        }
    }

}
