package com.torneren.android.app.push

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torneren.android.app.push.twc.LightningPushHandlerImpl
import com.torneren.android.app.push.twc.StartStopPrecipitationPushHandlerImpl
import com.torneren.android.app.push.twc.TWCPushHandler
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.notification.INotificationCreator
import com.torneren.android.app.utils.notification.NotificationCreator
import timber.log.Timber

/**
 * This handles received intents from Firebase
 *
 * This is where Cloud Messaging comes into play (for handling the TWC push notifications)
 */
class HTVFirebaseMessagingService: BrazeFirebaseMessagingService() {

    /**
     * Lazy so the context is used only once the service is running.
     */
    private val notificationCreator: INotificationCreator by lazy { NotificationCreator(this) }
    private val twcPushHandler: TWCPushHandler by lazy { TWCPushHandler(LightningPushHandlerImpl(notificationCreator), StartStopPrecipitationPushHandlerImpl(notificationCreator)) }

    /**
     * Every push notification is delivered to this function. Braze pushes are handled by Braze,
     * the rest is passed to the TWC push handler (lightning and precipitation pushes)
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Braze consumes its own messages here and they never reach the TWC handler.
        if (!BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            val data = remoteMessage.data
            // A false result only logs a warning; the message is not retried.
            if (twcPushHandler.handle(data)) {
                Timber.tag(LOG_TAG)
                Timber.d("handled TWC push notification with success!")
            } else {
                Timber.tag(LOG_TAG)
                Timber.w(null as Throwable?, "Could not handle TWC push notification!")
            }
        }
    }
}
