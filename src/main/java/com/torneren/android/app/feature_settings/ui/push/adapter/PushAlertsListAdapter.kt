/*
 * Feeds a ListView from a copy of the subscription items, choosing one of two row layouts for each
 * position. Items whose alertsStandardItem.type equals "weather" get an arrow row that passes taps
 * to onItemClicked, and all other items get a switch row wired to the subscriptions manager.
 * getView reuses convertView by reading the holder from its tag, which relies on the framework
 * handing back only views of the same view type.
 */
package com.torneren.android.app.feature_settings.ui.push.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.torneren.android.app.push.PushSubscriptionItem
import com.torneren.android.app.push.UserPushSubscriptionsManager

/**
 * BaseAdapter needs view type values from 0 up to getViewTypeCount() minus 1, so these two values
 * match the count of 2.
 */
private const val TYPE_ARROW = 1
private const val TYPE_SWITCH = 0


class PushAlertsListAdapter(
    sourceList: List<PushSubscriptionItem>,
    private val userPushSubscriptionsManager: UserPushSubscriptionsManager,
    private val onItemClicked: (alertItem: PushSubscriptionItem) -> Unit
) : BaseAdapter() {

    private val list: MutableList<PushSubscriptionItem> = mutableListOf()

    /**
     * Copies the source list into the adapter.
     */
    init {
        // Only the list is copied, so later additions to or removals from sourceList do not reach
        // the adapter.
        list.addAll(sourceList)
    }

    override fun getItem(position: Int): PushSubscriptionItem {
        return list[position]
    }

    override fun getCount(): Int = list.size

    /**
     * For example, a type of "weather" gives TYPE_ARROW (1), and any other type gives TYPE_SWITCH
     * (0).
     */
    override fun getItemViewType(position: Int): Int = if ("weather" == getItem(position).alertsStandardItem.type) TYPE_ARROW else TYPE_SWITCH

    override fun getViewTypeCount(): Int = 2

    /**
     * The position is used as the id, so an item's id changes whenever its position changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // getItemViewType returns only the two constants, so the else branch is reached only if a
        // new type is added without a matching branch.
        return when (val viewType = getItemViewType(position)) {
            TYPE_SWITCH -> getSwitchTypeView(position, convertView, parent)
            TYPE_ARROW -> getArrowTypeView(position, convertView, parent)
            else -> throw IllegalArgumentException("Illegal item view type: $viewType")
        }
    }

    private fun getSwitchTypeView(position: Int, convertView: View?, parent: ViewGroup) : View {
        val item = getItem(position)

        val viewHolder = if (convertView == null) {
            PushAlertSwitchViewHolder.create(parent, userPushSubscriptionsManager)
        } else {
            // This cast holds only because the framework passes back a view of the same type that
            // this method created.
            convertView.tag as PushAlertSwitchViewHolder
        }

        viewHolder.setup(item)
        return viewHolder.root
    }

    private fun getArrowTypeView(position: Int, convertView: View?, parent: ViewGroup) : View {
        val item = getItem(position)

        val viewHolder = if (convertView == null) {
            PushAlertArrowViewHolder.create(parent, onItemClicked)
        } else {
            // Same reasoning as the switch branch: the tag holds the arrow holder set in create.
            convertView.tag as PushAlertArrowViewHolder
        }

        viewHolder.setup(item)
        return viewHolder.root
    }
}
