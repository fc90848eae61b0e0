/*
 * Tests that DeeplinkSolver routes every supported link shape to the right activity. The routes
 * table pairs each link with the ending the started activity's class name must have. It covers
 * custom-scheme and schemeless paths, content ids, native screens and site links, including links
 * that fall back to the main feed. Each start is recorded on a plain activity and taken with
 * nextStartedActivity, so each link is checked against its own start. The second test removes the
 * terms and privacy links from the config and checks that routing still works.
 */
package com.torneren.android.app.application.deeplink

import android.app.Activity
import android.net.Uri
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.appconfig.AppConfigManagerImpl
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.waitFor
import java.io.File
import java.nio.file.Paths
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
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class DeeplinkSolverImplTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun everyLinkShapeOpensItsScreen() {
        val solver = GlobalContext.get().get<DeeplinkSolver>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Keys are links and values are the expected ending of the class name, so
        // "feed.main.MainActivity" also pins down the package.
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
        // mapOf keeps insertion order, so the links are tried in the order listed, and a failure
        // names the first one that went astray.
        for ((link, screen) in routes) {
            solver.handleAppLink(activity, Uri.parse(link))
            val started = shadowOf(activity).nextStartedActivity
            // The message includes the class that was opened. A link that starts nothing also
            // fails on this line.
            assertTrue("$link opened ${started?.component?.className}", started.component!!.className.endsWith(screen))
        }
        // The schemeless radar path must reach the web screen with the full site URL in
        // webLinkContent, not the path as given.
        val radar = Uri.parse("native/weather/radar")
        solver.handleAppLink(activity, radar)
        assertEquals("https://www.wtnr.example/weather/radar", shadowOf(activity).nextStartedActivity.getStringExtra("webLinkContent"))

        // isDeeplink is true for native links and for site links handled in the app. It is false
        // for a site page that only falls back to the main feed.
        assertTrue(solver.isDeeplink(Uri.parse("ksbw://native/settings")))
        assertTrue(solver.isDeeplink(Uri.parse("https://www.wtnr.example/weather/radar")))
        assertFalse(solver.isDeeplink(Uri.parse("https://www.wtnr.example/about-us")))
    }

    @Test
    fun aConfigWithoutPrivacyAndTermsLinksStillRoutesLinks() {
        StubServer.start()
        val config = File("src/main/res/raw/appconfig_default.json").readText()
            .replace("\"connect_terms_url\": \"https://www.wtnr.example/terms\",", "")
            .replace("\"connect_privacy_url\": \"https://www.wtnr.example/privacy\",", "")
        StubServer.serveAppConfig(File.createTempFile("appconfig", ".json").apply { writeText(config) }.toPath())
        try {
            val manager = GlobalContext.get().get<AppConfigManager>() as AppConfigManagerImpl
            manager.updateFromServer(null)
            // A null URL here proves the edited config is in use before any link is routed.
            assertTrue(waitFor(10) { manager.appConfig?.connect_privacy_url == null })
            assertEquals(null, manager.appConfig?.connect_terms_url)

            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Routing a native link must not depend on the removed URLs.
            GlobalContext.get().get<DeeplinkSolver>().handleAppLink(activity, Uri.parse("ksbw://native/settings"))
            assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.endsWith("SettingsActivity"))
        } finally {
            // The finally block restores the default config even when an assertion fails, since
            // this class's tearDown only stops Koin.
            StubServer.serveAppConfig(Paths.get("src/main/res/raw/appconfig_default.json"))
        }
    }
}
