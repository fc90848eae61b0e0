/*
 * Checks that NotificationRouterActivity turns incoming links into story screens. route() confirms
 * that the app's manifest sends a VIEW intent for the link to the router. It then runs the router
 * until it starts something and returns that intent. The test sends a custom-scheme article link
 * and a tracked click link, and each must open ArticleDetailActivity with the expected item id.
 */
package com.torneren.android.app.notification_router

import android.content.Intent
import android.net.Uri
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class NotificationRouterActivityTest {

    @After
    fun tearDown() = stopKoin()

    private fun route(link: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits resolution to this app, so the manifest check below looks only at its
        // own activities.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        assertEquals(NotificationRouterActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val router = Robolectric.buildActivity(NotificationRouterActivity::class.java, view).setup().get()
        var next: Intent? = null
        // At most 50 rounds: each idles the main looper and, when nothing has started yet, sleeps
        // 100 ms, which gives about 5 seconds in all.
        repeat(50) {
            if (next == null) {
                ShadowLooper.idleMainLooper()
                // When the queue is empty, the elvis branch sleeps and leaves next null, so the
                // next round tries again.
                next = shadowOf(router).nextStartedActivity ?: null.also { Thread.sleep(100) }
            }
        }
        // The router must finish itself once it has handed off.
        assertTrue(router.isFinishing)
        // Throws if nothing was started within the rounds.
        return next!!
    }

    @Test
    fun tappedLinksOpenTheirStoryAndClicksLinksAreResolvedByTheirRedirect() {
        StubServer.start()
        val tapped = route("ksbw://content/article/1002")
        assertEquals(ArticleDetailActivity::class.java.name, tapped.component!!.className)
        // The item id is read as an Int extra; 0 is the default and cannot match.
        assertEquals(1002, tapped.getIntExtra("itemId", 0))

        // This link has to be resolved through its redirect on the stub server before the article
        // can be opened.
        val clicked = route("https://clicks.wtnr.example/ls/click/1001")
        assertEquals(ArticleDetailActivity::class.java.name, clicked.component!!.className)
        assertEquals(1001, clicked.getIntExtra("itemId", 0))
    }
}
