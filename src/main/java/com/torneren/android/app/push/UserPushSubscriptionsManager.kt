/*
 * Declares what callers can do with push alert subscriptions: read the current list, set the
 * subscribed flag for one alert or many, merge in a newly fetched alert list, and re-send
 * attributes to tracking.
 */
package com.torneren.android.app.push

import com.elnefen.magnumapi.network.model.config.AlertsStandardItem

interface UserPushSubscriptionsManager {
    val subscriptionsList: List<PushSubscriptionItem>
    fun updateAlertSubscription(item: AlertsStandardItem, subscribe: Boolean)
    fun updateAlertSubscriptions(alertsAndShouldSubscribeBools: Map<AlertsStandardItem, Boolean>)
    fun updateAndSubscribeToNewItems(newAlertsStandardList: List<AlertsStandardItem>)
    fun setPushAlertsAttributesAgain()
}
