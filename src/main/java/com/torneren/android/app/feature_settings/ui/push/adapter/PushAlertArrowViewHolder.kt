/*
 * Shows one push subscription item as a row with a title and an optional description, and reports
 * taps on the row to the onItemClicked callback. The create factory inflates the row, wraps it in
 * a holder and stores that holder in the root view's tag, so a reused row view can be matched back
 * to its holder. setup must run before any tap arrives, because the click listener reads
 * currentItem.
 */
package com.torneren.android.app.feature_settings.ui.push.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.torneren.android.app.feature_settings.databinding.RowPushAlertArrowBinding
import com.torneren.android.app.push.PushSubscriptionItem
import com.torneren.android.app.utils.kotlinextensions.setVisible

class PushAlertArrowViewHolder(
    private val binding: RowPushAlertArrowBinding,
    private val onItemClicked: (item: PushSubscriptionItem) -> Unit
) {

    val root: ViewGroup
        get() = binding.root

    /**
     * Reading this before the first setup call throws, and each setup call overwrites it, so a
     * reused row reports the item bound most recently.
     */
    private lateinit var currentItem: PushSubscriptionItem

    fun setup(item: PushSubscriptionItem) {
        currentItem = item

        // View
        binding.alertArrowTitleTv.text = item.alertsStandardItem.name

        val description = item.alertsStandardItem.description
        // A null or empty description hides its view, so the row shows only the title.
        binding.alertArrowDescriptionTv.setVisible(!description.isNullOrEmpty())
        binding.alertArrowDescriptionTv.text = description ?: ""

        binding.root.setOnClickListener {
            onItemClicked(currentItem)
        }
    }

    companion object {
        fun create(
            parentView: ViewGroup,
            onItemClicked: (item: PushSubscriptionItem) -> Unit
        ): PushAlertArrowViewHolder {
            val binder = RowPushAlertArrowBinding.inflate(LayoutInflater.from(parentView.context), parentView, false)
            val holder = PushAlertArrowViewHolder(binder, onItemClicked)
            // The adapter reads this tag back when the framework passes the view again as
            // convertView.
            binder.root.tag = holder
            return holder
        }
    }

}
