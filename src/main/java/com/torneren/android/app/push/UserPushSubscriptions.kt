/*
 * Keeps the user's push alert subscriptions in memory, saves every change through a LocalStore and
 * reports each subscription's attribute and subscribed flag to event tracking. The list is read
 * from the store once, when the object is built. After that, only persist replaces it: it swaps
 * the in-memory list, saves it and re-reports attributes. Every mutating method calls persist
 * while holding the instance lock that the getter also takes.
 */
package com.torneren.android.app.push

import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG as HUB_LOG_TAG
import timber.log.Timber

/**
 * Note a lot of the checks are to iterate over AlertsStandardLists rather than just checking equality.
 */
class UserPushSubscriptions(private val localStorage: LocalStore) : UserPushSubscriptionsManager {

    interface LocalStore {
        fun savePushSubscriptions(newSubscriptionsList: List<PushSubscriptionItem>)
        fun retrievePushSubscriptions(): List<PushSubscriptionItem>
    }

    /**
     * Read from the store once, at construction. Readers take the same lock as the mutators, and
     * only persist assigns it, from inside a caller's synchronized block.
     */
    override var subscriptionsList: List<PushSubscriptionItem> = localStorage.retrievePushSubscriptions()
        get() = synchronized(this) {
            field
        }
        private set

    /**
     * Order matters: the in-memory list is replaced first, then written to storage, then reported
     * to tracking. Callers must already hold the lock, because the setter itself is not
     * synchronized.
     */
    private fun persist(newSubscriptionsList: List<PushSubscriptionItem>) =
        Timber.tag(LOG_TAG).apply { v("Updating user push subscriptions.") }.let {
            this@UserPushSubscriptions.subscriptionsList = newSubscriptionsList
            localStorage.savePushSubscriptions(newSubscriptionsList)
            setUserPushSubscriptions(newSubscriptionsList)
        }

    private fun setUserPushSubscriptions(subscriptionsList: List<PushSubscriptionItem>) {
        // Items with a null or empty attribute are skipped, which is what keeps the !! below from
        // throwing.
        subscriptionsList.filter { !it.alertsStandardItem.attribute.isNullOrEmpty() }
            .forEach { pushItem ->
                HTVEventTrackingUtils.setUserPushSubscription(
                    pushItem.alertsStandardItem.attribute!!,
                    pushItem.subscribed
                )
            }
    }

    /**
     * Returns null when the searched item is not a valid alert or when no saved item is the same
     * alert. If several saved items match, the first one wins.
     */
    private fun getSubscription(searchedItem: AlertsStandardItem) =
        subscriptionsList.firstOrNull { existingSubscriptionItem ->
            searchedItem.isValidAlert() && AlertsStandardItem.isSameAlert(
                searchedItem,
                existingSubscriptionItem.alertsStandardItem
            )
        }

    override fun updateAlertSubscription(item: AlertsStandardItem, subscribe: Boolean) {
        synchronized(this) {
            // An alert that is not already saved is ignored, and nothing is persisted.
            getSubscription(item)?.let { alertPushSubscription ->
                Timber.tag(HUB_LOG_TAG)
                    .d("Updating subscription for ${item.name} to $subscribe")
                // The saved item is changed in place, so persist is handed the same list it
                // already holds.
                alertPushSubscription.subscribed = subscribe
                persist(subscriptionsList)
            }
        }
    }

    override fun updateAlertSubscriptions(alertsAndShouldSubscribeBools: Map<AlertsStandardItem, Boolean>) =
        synchronized(this) {
            // Entries whose alert has no saved match are skipped. persist still runs once
            // afterwards, even for an empty map.
            for ((alert, shouldSub) in alertsAndShouldSubscribeBools) {
                getSubscription(alert)?.let {
                    it.subscribed = shouldSub
                }
            }
            persist(subscriptionsList)
        }

    /**
     * Rebuilds the list in the order of the incoming items: unknown alerts take auto_join as their
     * subscribed state, and known ones keep theirs. The rebuilt list replaces the old one, so
     * saved alerts missing from the input are dropped.
     */
    override fun updateAndSubscribeToNewItems(newAlertsStandardList: List<AlertsStandardItem>) {
        val alertSubscriptionsList = mutableListOf<PushSubscriptionItem>()
        synchronized(this) {
            // add new items along with updating
            var shouldUpdate = false
            newAlertsStandardList.forEach { newAlertItem ->
                val existingPushSubscriptionItem: PushSubscriptionItem? =
                    getSubscription(newAlertItem)
                var subscribeVal: Boolean
                if (existingPushSubscriptionItem == null) {// save new
                    // add default item like from auto subscribe
                    subscribeVal = newAlertItem.auto_join
                    shouldUpdate = true
                } else {
                    // A known alert that differs by equals from its saved copy, such as one with
                    // changed metadata, also forces a save, so the newer item is stored.
                    shouldUpdate =
                        shouldUpdate or (newAlertItem != existingPushSubscriptionItem.alertsStandardItem)
                    subscribeVal = existingPushSubscriptionItem.subscribed
                }
                alertSubscriptionsList.add(PushSubscriptionItem(newAlertItem, subscribeVal))
            }

            // check to see if metadata returned fewer subscriptions than we have saved currently.
            // only need to check if new list has >= amount of items, as this could potentially mean
            // that the same amount or more items have possibly changed; otherwise we know data changed.
            if (newAlertsStandardList.size >= subscriptionsList.size) {
                // With saved [A, B] and input [A, C], C is new and B is missing, so a save
                // happens. With input [B, A], nothing is new, changed or missing, so the stored
                // list, including its order, stays as it was.
                shouldUpdate = shouldUpdate or (
                    subscriptionsList.map { pushItem -> pushItem.alertsStandardItem }
                        .any { oldAlertsStandardItem ->
                            newAlertsStandardList.firstOrNull { AlertsStandardItem.isSameAlert(oldAlertsStandardItem, it) } == null
                        }
                    )
            } else {
                // For example, input [A] against saved [A, B] persists just [A], which drops B's
                // subscription.
                shouldUpdate = true
            }

            if (shouldUpdate) {
                persist(alertSubscriptionsList)
            }
        }
    }

    /**
     * Re-sends attributes from what the store currently holds rather than from the in-memory list,
     * and does so without taking the lock.
     */
    override fun setPushAlertsAttributesAgain() {
        setUserPushSubscriptions(localStorage.retrievePushSubscriptions())
    }
}
