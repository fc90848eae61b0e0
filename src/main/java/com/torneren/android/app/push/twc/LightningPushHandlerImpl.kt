/*
 * Turns lightning push payloads into a fixed-text notification on the general channel. The
 * payload's locKey decides whether the message is accepted, and its dist supplies the distance.
 */
package com.torneren.android.app.push.twc

import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.notification.INotificationCreator
import com.torneren.android.app.utils.notification.NotificationCreationRequest
import timber.log.Timber

class LightningPushHandlerImpl(private val notificationCreator: INotificationCreator) :
    LightningPushHandler {
    override fun process(data: Map<String, String>): Boolean {
        var didProcess = false

        val locKey = data["locKey"]
        val dist = data["dist"]

        // Only the keys LG_D and LG_C are accepted. Any other or missing locKey is logged, and the
        // payload is reported as unprocessed.
        when (locKey) {
            "LG_D", "LG_C" -> {

                if (dist.isNullOrBlank()) {
                    Timber.tag(LOG_TAG).w("Can't use this dist: $dist")
                } else {
                    val notificationTitle = "Lightning Nearby"
                    // dist is inserted as received, so a dist of "4" gives "Lightning detected
                    // approximately 4 miles away."
                    val notificationText = "Lightning detected approximately $dist miles away."

                    makeNotification(notificationTitle, notificationText)
                    // True only means a request was passed on. Whether it is shown is left to
                    // showNotificationIfSettingsAllow.
                    didProcess = true
                }

            }
            else -> Timber.tag(LOG_TAG).w("Won't parse this locKey: $locKey")
        }

        return didProcess
    }

    private fun makeNotification(title: String, text: String) {
        // The title is passed for two of the request's arguments. The channel and route strings
        // match those used for precipitation alerts.
        val request = NotificationCreationRequest.create(
            "new_notif_chan_general",
            title,
            title,
            text,
            "native/weather/radar"
        )
        notificationCreator.showNotificationIfSettingsAllow(request)
    }
}
