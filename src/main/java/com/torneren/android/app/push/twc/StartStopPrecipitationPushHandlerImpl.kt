/*
 * Turns start/stop precipitation push payloads into a "Storm Approaching" notification. The text
 * comes from a per-locKey template with the payload's startMin filled in. process rejects
 * lightning keys and missing keys, getText builds the text, and makeNotification hands it to the
 * notification creator. process returns true only when text was built and passed on.
 */
package com.torneren.android.app.push.twc

import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.notification.INotificationCreator
import com.torneren.android.app.utils.notification.NotificationCreationRequest
import timber.log.Timber

class StartStopPrecipitationPushHandlerImpl(private val notificationCreator: INotificationCreator) :
    StartStopPrecipitationPushHandler {
    override fun process(data: Map<String, String>): Boolean {
        var didProcess = false

        val locKey = data["locKey"]
        val startMin = data["startMin"]

        // lightning keys are handled by LightningPushHandler
        if (locKey != null && locKey != "LG_D" && locKey != "LG_C") {
            // A null result here covers both a blank startMin and a locKey with no template.
            val notificationText = getText(locKey, startMin)

            if (notificationText.isNullOrBlank()) {
                Timber.tag(LOG_TAG).w("Can't use this notificationText: $notificationText")
            } else {
                val notificationTitle = "Storm Approaching"

                makeNotification(notificationTitle, notificationText)
                didProcess = true
            }

        } else {
            Timber.tag(LOG_TAG).w("Won't parse this locKey: $locKey")
        }

        return didProcess
    }

    /**
     * startMin is checked before the template lookup, so a blank value returns null without
     * consulting the dictionary.
     */
    private fun getText(locKey: String, startMin: String?): String? {
        return if (startMin.isNullOrBlank()) {
            Timber.tag(LOG_TAG).w("Can't use this startMin: $startMin")
            null
        } else {
            val textTemplate = StartStopPrecipitationLocKeyDictionary.getTextTemplate(locKey)
            // replace substitutes every "<start>" in the template, so a startMin of "15" appears
            // wherever the token does. A template without the token is returned unchanged.
            val text = textTemplate?.replace("<start>", startMin)
            // A null here only happens when the dictionary has no template for this locKey.
            if (text == null) {
                Timber.tag(LOG_TAG).w("Can't use this locKey: $locKey")
            }
            text
        }
    }

    private fun makeNotification(title: String, text: String) {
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
