/*
 * Tells DiffUtil how an old and a new location list differ by comparing entries with equals.
 */
package com.torneren.android.feature_search_location.ui.list

import androidx.recyclerview.widget.DiffUtil
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

class LocationsListDiffCallback(
    private val oldList: List<ZipAndFormattedNameLocation>,
    private val newList: List<ZipAndFormattedNameLocation>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Identity and contents both use equals, so an edited entry is seen as one removal plus one
     * insertion rather than a change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
