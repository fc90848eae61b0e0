/*
 * Robolectric tests that launch MainActivity against StubServer and check four things: GAM ad
 * request extras, the header-bidding loader choice, the privacy strings after a sale opt-out, and
 * the Google Analytics fields of events and screen views. StubServer, the Koin global context and
 * the AdLoaderManager singleton are shared across tests in one JVM. The teardown therefore serves
 * the baked config again and stops Koin, so the next test's Application starts clean. The looper
 * is paused, so queued work runs only when a test calls idle or waitFor.
 */
package com.torneren.android.app.ads_analytics

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import com.amazon.device.ads.DTBAdRequest
import com.elnefen.magnumapi.network.model.data.Meta
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.analytics.GoogleAnalytics
import com.parsely.parselyandroid.ParselyTracker
import com.torneren.android.app.R
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.appconfig.AppConfigManagerImpl
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.ccpa.UpdateUserOptOutOfSaleStatus
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.idle
import com.torneren.android.shownTexts
import com.torneren.android.waitFor
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import stubs.StubServer
import java.io.File
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AdsAndAnalyticsTest {

    /**
     * The app config bundled with the app; tests that serve a changed config put this one back
     * afterwards.
     */
    private val bakedConfig = "src/main/res/raw/appconfig_default.json"

    @After
    fun tearDown() {
        // Serving the baked config again undoes any changed config a test left on the server, so
        // the next test's app loads the default.
        StubServer.serveAppConfig(Paths.get(bakedConfig))
        stopKoin()
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()

    @Test
    fun theMainFeedShowsItsAdSlotsAndTheAdhesionAdAtTheBottomAndReportsItsScreenView() {
        StubServer.start()
        // Parsely's shared tracker keeps events from earlier tests, so the count taken now lets
        // the pageview check look only at new events; a missing tracker counts as 0.
        val parselyBefore = ParselyTracker.sharedInstance()?.events?.size ?: 0
        val main = main()
        idle(6)
        assertTrue(main.shownTexts().any { it.startsWith("Ad ") })
        // Reads the AdMob network extras of the last GAM request; dp is "0" here, for a user who
        // has not opted out.
        val extras = AdManagerAdView.getLoadedRequests().last().getNetworkExtrasBundle(AdMobAdapter::class.java)
        assertEquals("app", extras.getString("viewport"))
        assertEquals("0", extras.getString("dp"))
        assertTrue(extras.containsKey("pos") && extras.containsKey("tool") && extras.containsKey("latitude"))
        // Slots without a story id send no article id.
        assertTrue(AdManagerAdView.getLoadedRequests().none { it.getNetworkExtrasBundle(AdMobAdapter::class.java).getString("artid") == "null" })

        val adhesion = main.findViewById<ViewGroup>(R.id.ad_frag_container)
        assertTrue(adhesion.height > 0)
        // The adhesion container's bottom edge equals its parent's height, so it is pinned to the
        // bottom.
        assertEquals((adhesion.parent as View).height, adhesion.bottom)

        val hits = GoogleAnalytics.getInstance(main).trackers.takeLast(2).flatMap { it.sentHits }
        assertTrue(hits.any { it["&t"] == "screenview" })
        // waitFor polls the condition and returns whether it became true within the given limit.
        assertTrue(waitFor(10) { ParselyTracker.sharedInstance()!!.events.drop(parselyBefore).any { it.action == "pageview" } })
        // Braze: the session the screen opened (its session-start event) reaches Braze's data endpoint.
        assertTrue(waitFor(15) { StubServer.requestBodies().any { it.contains("\"events\":[{\"name\":\"ss\"") } })
    }

    @Test
    fun gamHeaderBiddingPicksTheAdLoader() {
        StubServer.start()
        val main = main()
        // The cast to the implementation gives access to updateFromServer and appConfig, which are
        // used below.
        val manager = GlobalContext.get().get<AppConfigManager>() as AppConfigManagerImpl
        val loaders = AdLoaderManager.getInstance()
        // The singleton outlives the Application of an earlier test: point it at this one's config.
        AdLoaderManager::class.java.getDeclaredField("appConfigManager\$delegate")
            .apply { isAccessible = true }.set(loaders, lazyOf(manager))
        // Re-reads the OpenWrap settings from the injected config; with the baked config the
        // banner loader is AdLoaderOpenWrapAmazon.
        loaders.updateOpenWrapConfigurationValues()
        assertTrue(loaders.getAdLoader(main, BOTTOM_BANNER, pos = "1", pgType = "main") is AdLoaderOpenWrapAmazon)
        // Before a config gives a numeric profile id, no OpenWrap banner is made.
        AdLoaderManager::class.java.getDeclaredField("profileId").apply { isAccessible = true }.set(loaders, "")
        // With an empty profile id the returned loader makes no request, so loadNewAdRequest gives
        // null.
        assertNull(loaders.getAdLoader(main, BOTTOM_BANNER, pos = "1", pgType = "main").loadNewAdRequest(null))
        // Restores the profile id from the config before the next case.
        loaders.updateOpenWrapConfigurationValues()

        // A copy of the baked config with prebid.gam_header_bidding set to "amazon", served from a
        // temp file.
        val config = JSONObject(File(bakedConfig).readText())
        config.getJSONObject("prebid").put("gam_header_bidding", "amazon")
        val file = File.createTempFile("appconfig", ".json").apply { writeText(config.toString()) }
        StubServer.serveAppConfig(file.toPath())
        manager.updateFromServer(null)
        // updateFromServer completes asynchronously; this waits up to 50 × 100 ms for the new
        // value, and if it never arrives the assertion below fails.
        repeat(50) { if (manager.appConfig?.prebid?.gam_header_bidding != "amazon") Thread.sleep(100) }
        loaders.updateOpenWrapConfigurationValues()
        assertTrue(loaders.getAdLoader(main, BOTTOM_BANNER, pos = "1", pgType = "main") is AdLoaderAmazon)

        // Serves the baked config again and reloads it, so the singleton ends with the values it
        // started with.
        StubServer.serveAppConfig(Paths.get(bakedConfig))
        manager.updateFromServer(null)
        repeat(50) { if (manager.appConfig?.prebid?.gam_header_bidding == "amazon") Thread.sleep(100) }
        loaders.updateOpenWrapConfigurationValues()
    }

    @Test
    fun anOptedOutUserGetsThePrivacyStringsAndRestrictedTargeting() {
        StubServer.start()
        val main = main()
        idle(3)
        val ccpa = GlobalContext.get().get<CCPARepository>()
        // Opting a device out of sale writes both privacy strings into default SharedPreferences,
        // where the ad SDKs read them.
        runBlocking { UpdateUserOptOutOfSaleStatus("ccpa-optout-device", ccpa).execute() }
        val prefs = PreferenceManager.getDefaultSharedPreferences(SharedPrefsUtils.context)
        assertEquals("1YYY", prefs.getString("IABUSPrivacy_String", null))
        assertEquals("DBABLA~BVQVAAAAAWA", prefs.getString("GPPUSPrivacy_String", null))

        // Loads an Amazon MREC request at pos 2 directly, then checks both the APS request and the
        // GAM request it leads to.
        AdLoaderAmazon(main, MREC_SIZE_ARRAY, pos = "2", pgType = "main").loadNewAdRequest(null)
        idle(2)
        assertEquals("1YY", DTBAdRequest.getLoadedRequests().last().sizes.first().pubSettings.getString("aps_privacy"))
        val extras = AdManagerAdView.getLoadedRequests().last().getNetworkExtrasBundle(AdMobAdapter::class.java)
        // dp "1" and rdp 1 mark restricted targeting, in contrast to the dp "0" sent for a user
        // who has not opted out.
        assertEquals("1", extras.getString("dp"))
        assertEquals(1, extras.getInt("rdp"))
        assertEquals("2", extras.getString("pos"))

        // A different device id stores different strings, which shows that each call overwrites
        // the prefs instead of keeping the first result.
        runBlocking { UpdateUserOptOutOfSaleStatus("another-device", ccpa).execute() }
        assertEquals("1YNY", prefs.getString("IABUSPrivacy_String", null))
        assertEquals("DBABLA~BVQqAAAAAWA", prefs.getString("GPPUSPrivacy_String", null))
    }

    @Test
    fun eventsAndScreenViewsMapToGoogleAnalyticsFields() {
        StubServer.start()
        val main = main()
        idle(2)
        val analytics = GlobalContext.get().get<IAnalyticsService>()
        // Meta with an analytics category and a two-level navigation context, which the screen
        // view maps to cd10 and cd11.
        val meta = Meta().apply { analytics_cat = "news"; nav_context = arrayOf("news", "local") }
        analytics.sendEvent(meta, AnalyticsInfo("video", "play", "storm", 3L, videoUUID = "v-1", videoTitle = "Storms"))
        analytics.sendScreenView(meta, "/news", "article", "1003")

        // The last tracker's last two hits are the event and then the screen view, in the order
        // they were sent.
        val hits = GoogleAnalytics.getInstance(main).trackers.last().sentHits.takeLast(2)
        val event = hits[0]
        assertEquals(listOf("/news", "video", "play", "storm", "3", "v-1", "Storms"),
            listOf("&cd", "&ec", "&ea", "&el", "&ev", "&cd13", "&cd14").map { event[it] })
        val view = hits[1]
        // The page type "article" is sent upper-cased, and cd9 is "undefined" because no value is
        // given for it.
        assertEquals(listOf("screenview", "/news", "ARTICLE", "1003", "undefined", "news", "local"),
            listOf("&t", "&cd", "&cd2", "&cd4", "&cd9", "&cd10", "&cd11").map { view[it] })
    }
}
