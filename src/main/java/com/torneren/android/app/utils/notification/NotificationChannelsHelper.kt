/*
 * Reads and opens Android notification settings for the app and its channels. The top-level
 * functions forward to the object, and isPushEnabled needs both the app-wide switch and the
 * channel to be on. Every channel query goes through getChannel, which returns null below API 26
 * or for an unknown id, so each check picks its own answer for that case. Both settings openers
 * share startSettings, which adds a new-task flag when the context is not an Activity.
 */
package com.torneren.android.app.utils.notification

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.torneren.android.app.application.AppConstants
import torneren.android.feature_common.R as CommonR

/**
 * Short-circuits, so the channel is not looked up when the app's notifications are off.
 */
fun isPushEnabled(context: Context, channelId: String): Boolean {
    return NotificationChannelsHelper.isPushEnabledForApp(context) &&
        NotificationChannelsHelper.isPushEnabledForChannel(context, channelId)
}

fun isVibrateEnabled(context: Context, channelId: String): Boolean = NotificationChannelsHelper.isVibrateEnabled(context, channelId)

fun isSoundEnabled(context: Context, channelId: String): Boolean = NotificationChannelsHelper.isSoundEnabled(context, channelId)

/**
 * The app's notification channel and the checks and settings screens around it and the app's
 * notification switch.
 */
object NotificationChannelsHelper {

    /**
     * Creates the general channel that every push and local notification uses; creating it again
     * leaves the user's choices for it as they are.
     */
    @JvmStatic
    fun createGeneralNotificationChannel(context: Context) {
        // Channels exist only from API 26 (Android O), so on older versions there is nothing to
        // create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            AppConstants.GENERAL_NOTIFICATION_CHANNEL,
            context.getString(CommonR.string.push_breaking_news),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.enableVibration(true)
        manager.createNotificationChannel(channel)
    }

    @JvmStatic
    fun isPushEnabledForApp(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun isPushEnabledForChannel(context: Context, channelId: String): Boolean {
        // Null means either a pre-O device, where only the app switch counts and this gives true,
        // or an O+ device where the channel was never created, which counts as off.
        val channel = getChannel(context, channelId) ?: return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
        // Blocking the channel sets its importance to IMPORTANCE_NONE; any other level counts as
        // enabled.
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    // A missing channel or a pre-O device gives false.
    @JvmStatic
    fun isVibrateEnabled(context: Context, channelId: String): Boolean =
        getChannel(context, channelId)?.shouldVibrate() ?: false

    // A missing channel also gives false, since the null-safe call yields null and null != null is
    // false.
    @JvmStatic
    fun isSoundEnabled(context: Context, channelId: String): Boolean =
        getChannel(context, channelId)?.sound != null

    /**
     * Opens the system settings of one channel of this app.
     */
    @JvmStatic
    fun openNotificationChannelSettings(context: Context, channelId: String) {
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        startSettings(context, intent)
    }

    /**
     * Opens the system notification settings of this app.
     */
    @JvmStatic
    fun openAppNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        startSettings(context, intent)
    }

    private fun startSettings(context: Context, intent: Intent) {
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun getChannel(context: Context, channelId: String): NotificationChannel? {
        // Pre-O devices have no channel API, so every caller receives null here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.getNotificationChannel(channelId)
    }
}
