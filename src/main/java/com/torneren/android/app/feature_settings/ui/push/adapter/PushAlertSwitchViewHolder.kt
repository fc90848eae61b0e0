/*
 * Shows one push subscription item as a row with a switch that mirrors item.subscribed, and sends
 * each change of the switch to UserPushSubscriptionsManager.updateAlertSubscription. The create
 * factory inflates the row, makes a tap anywhere on the row click the switch, and tags the root
 * view with the holder so the view can be reused. setup can run many times on one holder as rows
 * are reused for different items, so it resets the state and the listener on every call.
 */
package com.torneren.android.app.feature_settings.ui.push.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.torneren.android.app.feature_settings.databinding.RowPushAlertSwitchBinding
import com.torneren.android.app.push.PushSubscriptionItem
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.utils.kotlinextensions.setVisible

class PushAlertSwitchViewHolder(
    private val binding: RowPushAlertSwitchBinding,
    private val userPushSubscriptions: UserPushSubscriptionsManager
) {

    val root: ViewGroup
        get() = binding.root

    fun setup(item: PushSubscriptionItem) {
        // State
        binding.alertSwitch.setOnCheckedChangeListener(null)
        // The old listener is removed first, so setting the checked state for a reused row does
        // not fire the previous item's listener and send a subscription change for the wrong
        // alert.
        binding.alertSwitch.isChecked = item.subscribed

        // View
        binding.alertSwitchTitleTv.text = item.alertsStandardItem.name

        val description = item.alertsStandardItem.description
        // The description view is hidden when the description is null or empty.
        binding.alertSwitchDescriptionTv.setVisible(!description.isNullOrEmpty())
        binding.alertSwitchDescriptionTv.text = description ?: ""

        // Listeners
        binding.alertSwitch.setOnCheckedChangeListener() { buttonView, isChecked ->
            userPushSubscriptions.updateAlertSubscription(item.alertsStandardItem, isChecked)
        }
    }

    companion object {
        fun create(
            parentView: ViewGroup,
            userPushSubscriptions: UserPushSubscriptionsManager
        ): PushAlertSwitchViewHolder {
            val binder = RowPushAlertSwitchBinding.inflate(LayoutInflater.from(parentView.context), parentView, false)
            val holder = PushAlertSwitchViewHolder(binder, userPushSubscriptions)

            // Clicking the row toggles the switch
            binder.root.setOnClickListener {
                // performClick toggles the switch, which fires its checked-change listener, so a
                // tap on the row also updates the subscription.
                binder.alertSwitch.performClick()
            }

            binder.root.tag = holder
            return holder
        }
    }
}
