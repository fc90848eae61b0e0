package com.torneren.android.app.application.deeplink

import android.app.Activity
import android.net.Uri
import com.torneren.android.app.utils.DeeplinkSolver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkSolverImplTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun everyLinkShapeOpensItsScreen() {
        val solver = GlobalContext.get().get<DeeplinkSolver>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val routes = mapOf(
            "ksbw://mainfeed" to "feed.main.MainActivity",
            "content/article/1001" to "ArticleDetailActivity",
            "ksbw://content/video/1003" to "ArticleDetailActivity",
            "content/article/1000" to "feed.main.MainActivity", // the home screen's coid
            "ksbw://native/content-map" to "UtilityMapActivity",
            "ksbw://native/settings" to "SettingsActivity",
            "ksbw://native/search" to "SearchActivity",
            "ksbw://native/closings" to "ClosingsActivity",
            "native/alerts-custom" to "PushCustomizationsActivity",
            "native/contact" to "HtvWebViewActivity",
            "native/weather/radar" to "HtvWebViewActivity",
            "https://www.wtnr.example/weather/radar" to "HtvWebViewActivity",
            "https://www.wtnr.example/alerts" to "AlertsActivity",
            "https://www.wtnr.example/privacy" to "HtvWebViewActivity",
            "https://www.wtnr.example/article/news/herons-return-riverside-park/1001/" to "ArticleDetailActivity",
            "https://www.wtnr.example/about-us" to "feed.main.MainActivity",
            "ksbw://native/no-such-item" to "feed.main.MainActivity"
        )
        for ((link, screen) in routes) {
            solver.handleAppLink(activity, Uri.parse(link))
            val started = shadowOf(activity).nextStartedActivity
            assertTrue("$link opened ${started?.component?.className}", started.component!!.className.endsWith(screen))
        }
        val radar = Uri.parse("native/weather/radar")
        solver.handleAppLink(activity, radar)
        assertEquals("https://www.wtnr.example/weather/radar", shadowOf(activity).nextStartedActivity.getStringExtra("webLinkContent"))

        assertTrue(solver.isDeeplink(Uri.parse("ksbw://native/settings")))
        assertTrue(solver.isDeeplink(Uri.parse("https://www.wtnr.example/weather/radar")))
        assertFalse(solver.isDeeplink(Uri.parse("https://www.wtnr.example/about-us")))
    }
}
