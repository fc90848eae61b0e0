/*
 * Tells DiffUtil how an old and a new closings list differ. Two entries count as the same item
 * only when they are equal, so the identity check and the content check both rest on that one
 * equality test.
 */
package com.torneren.android.feature_closings.ui.list

import androidx.recyclerview.widget.DiffUtil

import com.torneren.android.feature_closings.domain.models.ClosingsListItem

class ClosingsDiffCallback(
    private val oldList: List<ClosingsListItem>,
    private val newList: List<ClosingsListItem>
): DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

}
