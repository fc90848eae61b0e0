/*
 * Context helpers that post or cancel a notification by id, plus a check of whether a content type
 * can become a deeplink; Java sees them as NotificationCreationHelper.
 */
@file:JvmName("NotificationCreationHelper")

package com.torneren.android.app.utils.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import java.util.Locale

internal fun Context.dispatchNotification(notification: Notification, notificationId: Int) {
    NotificationManagerCompat.from(this).notify(notificationId, notification)
}

internal fun Context.cancelNotification(notificationId: Int) {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.cancel(notificationId)
}

internal fun isContentTypeSupportedByDeeplink(type: String?): Boolean {
    val supportedTypes = listOf(
        "gallery",
        "article",
        "listicle",
        "video",
        "livevideo"
    )

    // The check ignores case, so "Video" matches, while null or empty becomes null, which is not
    // in the list and gives false.
    return type?.takeIf { it.isNotEmpty() }?.toLowerCase(Locale.US) in supportedTypes
}
