/*
 * Tests the Nativo ad shown in an article's detail screen against StubServer. The first test
 * checks four things: the ad's headline shows, the SDK's off-screen session loads the impression
 * tags, the ad request carries the expected ntv parameters, and a tap opens the sponsored page.
 * The second test turns on test mode, which requests an unfilled section; it expects an SDK error
 * log and no ad or impression. The looper is paused, so work runs only when a test calls idle or
 * waitFor.
 */
package com.torneren.android.feature_article_details.ui.nativo

import com.torneren.android.Host
import android.net.Uri
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.click
import com.torneren.android.idle
import com.torneren.android.waitFor
import com.torneren.android.shownTexts
import com.torneren.android.viewWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.util.Log
import com.sydalor.core.CoreSessionDelegate
import com.sydalor.core.CoreSessionManager
import com.sydalor.core.CoreSettings
import com.sydalor.core.InvalidSectionError
import net.sydalor.sdk.NativoSDK
import org.robolectric.shadows.ShadowLog
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h2400dp")
class NativoAdTest {

    /**
     * Headline of the ad that StubServer serves.
     */
    private val house = "Never miss a storm: turn on WTNR weather alerts"

    @After
    fun tearDown() = stopKoin()

    @Test
    fun footerAdIsPlacedFromTheSectionsStubAdAndATapOpensItsLandingPage() {
        StubServer.start()
        StubServer.clearRequests()
        val app = RuntimeEnvironment.getApplication()
        Host.connectNetwork(app)
        val article = Robolectric.buildActivity(ArticleDetailActivity::class.java, ArticleDetailActivity.createIntent(app, 1007)).setup().get()
        // What the SDK loads in its off-screen WebView: the impression's third-party tags, not the headline.
        val loaded = mutableListOf<String>()
        // Wraps the SDK's session delegate, forwarding every call by delegation and also recording
        // each value passed to setSessionId; the original delegate is put back once the checks are
        // done.
        val session = CoreSessionManager.delegate!!
        CoreSessionManager.delegate = object : CoreSessionDelegate by session {
            override fun setSessionId(sessionId: String) = session.setSessionId(sessionId).also { loaded += sessionId }
        }
        // Only waits for the headline; the assertions that follow do the checking.
        waitFor(8) { article.shownTexts().contains(house) }
        assertTrue(waitFor(5) { loaded.any { it.contains("https://ads.example/cpm-tag?ad=9000") } })
        assertFalse(house in loaded)
        CoreSessionManager.delegate = session
        val request = Uri.parse("https://" + StubServer.requests().first { it.startsWith("GET adserve.example") }.substringAfter(' '))
        // the weather story's section: nativo_android_baseurl + its ad category
        assertEquals("https://www.wtnr.example/ntv/android/weather", request.getQueryParameter("ntv_url"))
        assertEquals(app.packageName, request.getQueryParameter("ntv_bundleid"))
        assertEquals("0", request.getQueryParameter("ntv_vastenable"))

        // a tap on the ad opens the SDK's landing page with the ad
        click(viewWithText(article.window.decorView, house)!!)
        idle(2)
        // The tap starts NativoSponsoredPageActivity, which is then built from that same intent to
        // check that it shows the ad.
        val landing = shadowOf(article).nextStartedActivity
        assertEquals(NativoSponsoredPageActivity::class.java.name, landing.component!!.className)
        val page = Robolectric.buildActivity(NativoSponsoredPageActivity::class.java, landing).setup().get()
        idle(2)
        assertTrue(page.shownTexts().contains(house))
    }

    @Test
    fun aFailedAdRequestTakesTheSdksErrorPath() {
        StubServer.start()
        StubServer.clearRequests()
        val app = RuntimeEnvironment.getApplication()
        Host.connectNetwork(app)
        // test mode asks for the config's forceAdFailure section, which the ad service leaves unfilled
        NativoSDK.enableTestAdvertisements()
        try {
            val article = Robolectric.buildActivity(ArticleDetailActivity::class.java, ArticleDetailActivity.createIntent(app, 1007)).setup().get()
            // Waits for any error logged under the NativoSDK tag, then checks that it names
            // InvalidSectionError.
            waitFor(8) { ShadowLog.getLogsForTag("NativoSDK").any { it.type == Log.ERROR } }
            idle(2)
            assertTrue(ShadowLog.getLogsForTag("NativoSDK").any { it.type == Log.ERROR && it.msg.contains(InvalidSectionError::class.java.name) })
            val request = Uri.parse("https://" + StubServer.requests().first { it.startsWith("GET adserve.example") }.substringAfter(' '))
            // Test mode sends the request to the test placements path with the force-failure URL.
            assertEquals("/serve/test/placements", request.path)
            assertEquals("https://www.wtnr.example/ntv/force-failure", request.getQueryParameter("ntv_url"))
            // A failed request shows no headline and sends no impression.
            assertFalse(article.shownTexts().contains(house))
            assertFalse(StubServer.requests().any { it.contains("/impression") })
        } finally {
            CoreSettings.testMode.value = false
            CoreSettings.placementTestOverride.value = false
        }
    }
}
