/*
 * Stores the subscription list as a single JSON string in SharedPrefsUtils, written and parsed
 * with AppGson.CUSTOM.
 */
package com.torneren.android.app.push

import com.google.gson.reflect.TypeToken
import com.elnefen.magnumapi.network.gson.AppGson
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

class UserPushSubscriptionsStoreImpl : UserPushSubscriptions.LocalStore {
    override fun retrievePushSubscriptions(): List<PushSubscriptionItem> =
        SharedPrefsUtils.userPushSubscriptions.let { json ->
            if (json.isNullOrBlank()) {
                Timber.tag(LOG_TAG)
                    .d("No user push alerts subscriptions saved in local storage. Initializing empty.")
                mutableListOf()
            } else {
                try {
                    // The anonymous TypeToken subclass carries the full List<PushSubscriptionItem>
                    // type past generic erasure, so Gson builds PushSubscriptionItem elements
                    // rather than untyped maps.
                    val typeToken = object : TypeToken<List<PushSubscriptionItem>>() {}
                    AppGson.CUSTOM.fromJson<List<PushSubscriptionItem>>(json, typeToken.type)
                } catch (t: Throwable) {
                    Timber.tag(LOG_TAG).i("json: $json")
                    Timber.tag(LOG_TAG).e(t, "Unable to parse saved subscriptions list. Initializing empty.")
                    mutableListOf()
                }
            }
        }


    override fun savePushSubscriptions(newSubscriptionsList: List<PushSubscriptionItem>) {
        try {
            SharedPrefsUtils.userPushSubscriptions =
                AppGson.CUSTOM.toJson(
                    newSubscriptionsList
                )
        } catch (e: Exception) {
            // A serialisation failure is only logged, which leaves the previously stored JSON in
            // place.
            Timber.tag(LOG_TAG).w(e, "savePushSubscriptions")
        }
    }
}
