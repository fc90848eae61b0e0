/*
 * Checks that data pushes, fed to the messaging service as raw FCM receive intents, show the
 * expected notifications and that tapping one opens the radar. Three pushes are handled. Only the
 * first two are expected to produce notifications, with texts built from their dist and startMin
 * values. The first notification's content intent is then replayed through
 * NotificationRouterActivity, which must start the web view screen with the radar link.
 */
package com.torneren.android.app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.torneren.android.app.activity.HtvWebViewActivity
import com.torneren.android.app.notification_router.NotificationRouterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HTVFirebaseMessagingServiceTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Builds an intent shaped like an FCM delivery: the receive action, a message id, a sender,
     * and each data pair as a string extra. The ids differ so each push is handled separately.
     */
    private fun fcm(id: String, vararg data: Pair<String, String>) =
        Intent("com.google.android.c2dm.intent.RECEIVE").apply {
            putExtra("google.message_id", id)
            putExtra("from", "twc")
            data.forEach { (k, v) -> putExtra(k, v) }
        }

    @Test
    fun twcLightningAndPrecipitationPushesShowNotificationsThatOpenTheRadar() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(HTVFirebaseMessagingService::class.java)
        // dist "5" shows up as "5 miles" in the expected text.
        service.handleIntent(fcm("m1", "typ" to "3", "locKey" to "LG_D", "dist" to "5"))
        // startMin "15" shows up as "15 minutes" in the expected text.
        service.handleIntent(fcm("m2", "typ" to "8", "locKey" to "RA_S", "startMin" to "15"))
        // This push is expected to show no notification; the set below holds only two texts.
        service.handleIntent(fcm("m3", "typ" to "5", "locKey" to "XX"))

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waits up to 5 seconds, in 100 ms steps, for two notifications to appear.
        repeat(50) { if (manager.allNotifications.size < 2) Thread.sleep(100) }
        val texts = manager.allNotifications.map { it.extras.getString(Notification.EXTRA_TEXT) }.toSet()
        assertEquals(setOf("Lightning detected approximately 5 miles away.", "Rain is expected to start in about 15 minutes."), texts)

        // The shadow of the PendingIntent keeps the intents it wraps, and the last one is what a
        // tap would send.
        val tap = shadowOf(manager.allNotifications[0].contentIntent).savedIntents.last()
        val router = Robolectric.buildActivity(NotificationRouterActivity::class.java, tap).setup().get()
        val radar = shadowOf(router).nextStartedActivity
        assertEquals(HtvWebViewActivity::class.java.name, radar.component!!.className)
        // The screen receives its page through the webLinkContent extra.
        assertEquals("https://www.wtnr.example/weather/radar", radar.getStringExtra("webLinkContent"))
    }
}
