/*
 * Carries the data for one notification: channel, texts, image, campaign, a resolved deeplink and
 * an id. The create factory turns a content type and coid, or a source link, into the deeplink. It
 * also supplies a random id when none is given.
 */
package com.torneren.android.app.utils.notification

import kotlin.random.Random

data class NotificationCreationRequest(
    val channelId: String,
    val title: String? = null,
    val snackBarTitle: String? = null,
    val message: String,
    val deeplink: String,
    val imageUrl: String? = null,
    val campaignId: String? = null,
    val notificationId: Int
) {

    companion object {

        /**
         * Example: type "Article" with coid "42" gives "content/Article/42", keeping the caller's
         * casing. Type "podcast" with sourceDeeplink " " falls back to "mainfeed".
         */
        fun create(
            channelId: String,
            title: String? = null,
            snackBarTitle: String,
            message: String,
            sourceDeeplink: String? = null,
            type: String? = null,
            coid: String? = null,
            imageUrl: String? = null,
            campaignId: String? = null,
            notificationId: Int? = null
        ): NotificationCreationRequest {

            // Content deeplink when the content type is supported, otherwise the source deeplink or the main feed
            val deeplink = if (
                coid.isNullOrEmpty().not() && isContentTypeSupportedByDeeplink(
                    type
                )
            ) {
                "content/$type/$coid"
            } else sourceDeeplink.takeIf { it.isNullOrBlank().not() } ?: "mainfeed"
            // A caller-supplied id is kept, so that notification can later be replaced or
            // cancelled by the same id.
            val generatedNotificationId = notificationId ?: generateRandomNotificationId()

            return NotificationCreationRequest(
                channelId = channelId,
                title = title,
                snackBarTitle = snackBarTitle,
                message = message,
                deeplink = deeplink,
                imageUrl = imageUrl,
                campaignId = campaignId,
                notificationId = generatedNotificationId
            )
        }

        private fun generateRandomNotificationId(): Int {
            // The upper bound is exclusive, so ids run from 0 to Int.MAX_VALUE - 1 and are never
            // negative, though two requests can still collide by chance.
            return Random.nextInt(0, Int.MAX_VALUE)
        }
    }
}
