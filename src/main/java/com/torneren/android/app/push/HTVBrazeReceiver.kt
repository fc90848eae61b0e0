package com.torneren.android.app.push

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.braze.IBrazeNotificationFactory
import com.braze.models.push.BrazeNotificationPayload
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.notification.NotificationCreationRequest
import com.torneren.android.app.utils.notification.NotificationCreator
import torneren.android.feature_common.R
import timber.log.Timber

/**
 * The [HTVBrazeReceiver] handles intents meant to become braze notifications
 */
class HTVBrazeReceiver(): BroadcastReceiver(), IBrazeNotificationFactory {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Timber.tag(LOG_TAG)
        Timber.i("Received intent with action $action")
        // Only received-notification broadcasts are inspected here; display is handled by
        // createNotification.
        if (action == "com.braze.push.intent.NOTIFICATION_RECEIVED") {
            processSilentPush(intent)
        }
    }

    /** Braze Delivers both silent and notification-worthy push message to us.
     *  When silent pushes are received this function processes the pushes.
     */
    private fun processSilentPush(intent: Intent) {
        val extras: Bundle? = intent.getBundleExtra("extra")
        val type = extras?.getString("type")
        Timber.tag(LOG_TAG)
        Timber.i("processSilentPush - type: $type")
        // Types other than these two are ignored.
        when (type) {
            /** If the incoming silent push is a "dialogflow-event" we handle DialogFlow Pushes here **/
            "dialogflow-event" -> {
                // Non-null here because a non-null type could only come from a non-null extras
                // bundle.
                handleDialogFlowEvent(extras!!)
            }
            "request-rating" -> {
                handleStoreRatingEvent()
            }
        }
    }

    /**
     * The extras contain all our custom data passed from Braze (set in the Braze dashboard)
     * One of them is event-name. We pull the value of this extra and
     * write it to shared preferences for use to track onboarding events throughout the app
     */
    private fun handleDialogFlowEvent(extras: Bundle) {
        val eventName = extras.getString("event-name")
        // A blank event name is logged and dropped so no empty event is stored.
        if (eventName.isNullOrBlank()) {
            Timber.tag(LOG_TAG)
            Timber.w(null as Throwable?, "Got silent push for dialogflow-event, but there is no event-name data")
        } else {
            Timber.tag(LOG_TAG)
            Timber.i("Got silent push for dialogflow-event, eventName=$eventName")
            SharedPrefsUtils.pendingOnboardEventType = eventName
        }
    }

    /**
     * This method handles and incoming silent push message with data type = request-rating. As a
     * result it will set a flag in shared preferences so the Store Ratings Popup gets shown.
     */
    private fun handleStoreRatingEvent() {
        Timber.tag(LOG_TAG)
        Timber.i("Got silent push for request-rating")
        SharedPrefsUtils.showStoreRatingsPopup = true
    }

    /**
     * Implementation of the [IBrazeNotificationFactory.createNotification] method that builds
     * and shows our own notification from the Braze payload.
     *
     * see [com.braze.models.push.BrazeNotificationPayload] has the payload received from Braze
     */
    override fun createNotification(payload: BrazeNotificationPayload): Notification? {
        // Without a context nothing is built, and null is still returned.
        payload.context?.let { context ->
            if (!payload.isUninstallTrackingPush) {
                val extras = payload.brazeExtras
                val notificationExtras = payload.notificationExtras
                // The Braze "deeplink" extra wins over the notification "uri"; both may be null.
                val deepLinkUri = extras.getString("deeplink") ?: notificationExtras.getString("uri")
                val channelId = "new_notif_chan_general"
                val title = context.getString(R.string.push_breaking_news)
                val text = notificationExtras.getString("t")
                // An absent alert id becomes an empty string rather than null.
                val alertId = notificationExtras.getString("a") ?: ""
                val notificationId = extras.getString("id")
                val imageUrl = extras.getString("appboy_image_url")
                val campaignId = notificationExtras.getString("cid")

                val request = NotificationCreationRequest.create(channelId, text, title, alertId, deepLinkUri,
                    extras.getString("type"), notificationId, imageUrl, campaignId)

                val creator = NotificationCreator(context)
                // Whether anything is shown depends on the user's notification settings, not on
                // the payload.
                creator.showNotificationIfSettingsAllow(request)
            }
        }

        // return null here to avoid automatic Braze notification
        return null
    }

}
