/*
 * Builds and posts system notifications from a NotificationCreationRequest, and shows an in-app
 * banner when an activity is visible. The entry point checks the channel's push setting and quiet
 * hours synchronously, then launches a coroutine that downloads the optional image while it builds
 * the tap intent. Once the image is ready, the notification is built with a picture or text style
 * and dispatched. The banner is shown only after that, using the same Intent. The plain Intent
 * goes to both the notification and the banner, while the PendingIntent is used only by the system
 * notification.
 */
package com.torneren.android.app.utils.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.torneren.android.app.R
import com.torneren.android.app.notification_router.NotificationRouterActivity
import com.torneren.android.app.utils.Foreground
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.ImageDownloader
import com.torneren.android.app.utils.ImageUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
Class for constructing native Android notifications with images and the proper channel.
 */
class NotificationCreator(val context: Context) : INotificationCreator {

    override fun showNotificationIfSettingsAllow(
        notificationRequest: NotificationCreationRequest
    ) {
        // These checks return before any coroutine starts, so a disabled channel or the quiet time
        // range suppresses both the system notification and the banner.
        if (!(isPushEnabled(context, notificationRequest.channelId))) {
            return
        }
        if(HtvDateUtils.isInQuietTimeRange())
            return

        // The caller returns at once, and the work runs in GlobalScope, which is not bound to any
        // screen's lifecycle.
        GlobalScope.launch {
            showNotification(notificationRequest)
        }
    }

    /**
     * Do any and all async work to show the notification here
     * */
    private suspend fun showNotification(notificationRequest: NotificationCreationRequest){
        coroutineScope {
            // The download starts first so that it overlaps with building the intents. Inside
            // coroutineScope, an exception from getBitmap is rethrown at await, so nothing is
            // dispatched.
            val bitmapDeferred = async {
                getBitmap(notificationRequest.imageUrl)
            }
            val intentAndPendingIntent = getIntentAndPendingIntent(context, notificationRequest)
            val intent = intentAndPendingIntent.first
            val pendingIntent = intentAndPendingIntent.second

            val bitmap = bitmapDeferred.await()

            context.dispatchNotification(
                notification = buildNotification(context, notificationRequest, bitmap, pendingIntent),
                notificationId = notificationRequest.notificationId
            )

            // The banner runs strictly after the system notification has been dispatched.
            dispatchAppBanner(notificationRequest, intent)
        }
    }

    private suspend fun getBitmap(imageUrl : String?) : Bitmap? {
        // A null, empty or whitespace-only URL skips the network and yields null, which later
        // selects the text style.
        if (imageUrl.isNullOrBlank()) {
            return null
        }
        // A download that returns null also skips resizing and yields null.
        return ImageDownloader().getAsBitmap(imageUrl)?.let {
            ImageUtils.resizeBitmapToFitNotification(context, it)
        }
    }


    private fun buildNotification(
        context: Context,
        notificationRequest: NotificationCreationRequest,
        bitmap: Bitmap?,
        pendingIntent: PendingIntent
    ): Notification {

        // A null or blank title, for example "  ", falls back to the app name.
        val alertTitle = notificationRequest.title.let {title ->
            if (title.isNullOrBlank()) {
                context.getString(R.string.app_name)
            } else {
                title
            }
        }

        val notificationBuilder = NotificationCompat.Builder(context, notificationRequest.channelId)
            .setSmallIcon(R.drawable.icon_status_lollipop)
            .setContentTitle(alertTitle)
            .setContentText(notificationRequest.message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        // Build an extender with extra wearable content
        val wearableExtender = NotificationCompat.WearableExtender()
        // With no picture, the wearable gets a bundled background and the phone shows expandable
        // message text. With a picture, the message becomes the summary under it.
        if (bitmap == null) {
            wearableExtender.background = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.wear_notification_bg
            )
            notificationBuilder.setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(notificationRequest.message)
            )
        } else {
            val style = NotificationCompat.BigPictureStyle()
                .setSummaryText(notificationRequest.message)
                .bigPicture(bitmap)
            notificationBuilder.setStyle(style)
        }

        notificationBuilder.extend(wearableExtender)

        return notificationBuilder.build()
    }



    private fun getIntentAndPendingIntent(
        context: Context,
        notificationRequest: NotificationCreationRequest
    ): Pair<Intent, PendingIntent> {
        val intent = Intent(context, NotificationRouterActivity::class.java)
        // A null deeplink is parsed from an empty string, so the intent always gets a Uri as its
        // data.
        val deeplinkUri = Uri.parse(notificationRequest.deeplink ?: "")
        // forward the deeplink
        intent.data = deeplinkUri
        // forward 'cid'
        notificationRequest.campaignId?.takeIf { it.isNotEmpty() }?.let {
            intent.putExtra("cid", it)
        }
        // Create a TaskStackBuilder and create a stack designed to launch the parent activity
        val pendingIntent = TaskStackBuilder.create(context)
            .apply {
                // The router's declared parent activities are placed beneath it, so that Back from
                // the router leads to them.
                addParentStack(NotificationRouterActivity::class.java)
                // The router intent is added after the parent stack so that it is the top
                // activity. The request code below is the current time truncated to Int, so each
                // notification gets its own PendingIntent instead of FLAG_UPDATE_CURRENT
                // overwriting an earlier one's data and extras.
                addNextIntent(intent)
            }
            // Create a PendingIntent containing the entire back stack
            .getPendingIntent(
                System.currentTimeMillis().toInt(),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )!!
        return Pair(intent, pendingIntent)
    }


    private fun dispatchAppBanner(
        notificationRequest: NotificationCreationRequest,
        onClickIntent: Intent
    ) {
        val activityOnTop = Foreground.activeActivity
        // The banner is shown only when a tracked activity exists, is showing, and the app is in
        // the foreground. Otherwise only the system notification appears.
        if (!(  activityOnTop == null || !activityOnTop.isShowing || !Foreground.isForeground)){
            // The banner gets the same router Intent that the notification opens when tapped.
            activityOnTop.showInAppPushBanner(
                title = notificationRequest.snackBarTitle,
                message = notificationRequest.message,
                relatedNotificationId = notificationRequest.notificationId,
                launchActivityIntent = onClickIntent
            )
        }
    }

}
