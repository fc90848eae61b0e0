package com.torneren.android.app.utils.notification

import android.content.Context

/**
 * True only when push is on for the app as a whole and for this channel.
 */
fun Context.isPushEnabled(channelId: String): Boolean {
    return NotificationChannelsHelper.isPushEnabledForApp(this) &&
        NotificationChannelsHelper.isPushEnabledForChannel(this, channelId)
}

fun Context.isVibrateEnabled(channelId: String): Boolean = NotificationChannelsHelper.isVibrateEnabled(this, channelId)

fun Context.isSoundEnabled(channelId: String): Boolean = NotificationChannelsHelper.isSoundEnabled(this, channelId)
