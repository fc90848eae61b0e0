/*
 * Compares two message snapshots for DiffUtil: identity by id, contents by data-class equality.
 * TypingSimulation always has id -1, so one typing bubble following another counts as the same
 * item. A locked question differs only in shouldAllowInteraction, so it fails the contents check
 * and is rebound.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler

import androidx.recyclerview.widget.DiffUtil
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage

/**
 * Messages are the same item when their ids match; a replaced message (same id, new contents) is
 * rebound in place.
 */
class DiffCallback(
    private val oldList: List<ChatMessage>,
    private val newList: List<ChatMessage>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
