/*
 * Robolectric tests that open an article screen against a stub server, find the ConnatixPlayer it
 * adds, and drive the player's WebView bridge the way the page's script would. They check the HTML
 * and base URL the player loads, that bridge calls reach the player's listener and state, that
 * player calls become evaluated JavaScript, and that ad commands from the page add and remove an
 * overlay view. The looper is paused, so each bridge call is followed by idling the main looper
 * before anything is asserted.
 */
package com.quadator.connatixplayersdk.external

import com.torneren.android.Host
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.waitFor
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h2400dp")
class ConnatixPlayerTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Depth-first search for the first ConnatixPlayer in the tree, or null if none is attached
     * yet.
     */
    private fun find(v: View): ConnatixPlayer? = when (v) {
        is ConnatixPlayer -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }

    /** Calls the bridge as the page's script does: window.androidSDKInterface.name(args). */
    private fun page(web: WebView, name: String, vararg args: String?) {
        val bridge = shadowOf(web).getJavascriptInterface("androidSDKInterface")
        // The method is picked by name alone, so if there are overloads the first one found wins.
        // Arguments are passed as strings, as the script would pass them.
        bridge.javaClass.methods.first { it.name == name }.invoke(bridge, *args)
        // Work the bridge posts to the main thread runs only here, under the paused looper.
        ShadowLooper.idleMainLooper()
    }

    private fun articlePlayer(): ConnatixPlayer {
        // The stub server and a validated network come first so that the article's requests can
        // succeed.
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        Host.connectNetwork(app)
        val article = Robolectric.buildActivity(ArticleDetailActivity::class.java, ArticleDetailActivity.createIntent(app, 1001)).setup().get()
        // The player may not be in the tree right after setup, so the search polls for up to 8
        // seconds.
        waitFor(8) { find(article.window.decorView) != null }
        // The result of waitFor is ignored: if no player ever appears, the !! fails the test here.
        return find(article.window.decorView)!!
    }

    @Test
    fun articlePlayerLoadsItsPageAndTheBridgeAnswersThePage() {
        val player = articlePlayer()
        // The player's first child is the WebView the page is loaded into.
        val web = player.getChildAt(0) as WebView
        val loaded = shadowOf(web).lastLoadDataWithBaseURL
        assertEquals("https://www.wtnr.example", loaded.baseUrl)
        // the config's connatix block: customer and news player ids, rendered into the page's script
        assertTrue(loaded.data.contains("wtnr-cnx-customer") && loaded.data.contains("wtnr-cnx-news"))
        assertTrue(loaded.data.contains("cnx.cmd.push(function(){cnx({") && loaded.data.contains(".render('ConnatixAndroidSDK'"))

        var rendered: EventType? = null
        // Only the event type is recorded; the second argument is ignored.
        player.eventListener = PlayerEventListener { type, _ -> rendered = type }
        page(web, "playerIsRendered", "playerRendered")
        assertEquals(EventType.PLAYER_RENDERED, rendered)
        assertTrue(player.isRendered)
        player.setVolume(0.5f)
        // The volume reaches the page as a script call; 0.5f prints as 0.5.
        assertEquals("window.player.setVolume(0.5);", shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun imaCommandsFromThePageGoThroughAnAdControllerThatAnswersThePage() {
        val player = articlePlayer()
        val web = player.getChildAt(0) as WebView
        // commands for a container not requested yet, and unknown commands, are dropped
        page(web, "getIMAPlayerEvent", "startAd", "{\"id\":\"cnx-ad-1\"}")
        page(web, "getIMAPlayerEvent", "flyAd", "{\"id\":\"cnx-ad-1\"}")
        // Only the WebView is still there: neither dropped command added a view.
        assertEquals(1, player.childCount)

        page(web, "getIMAPlayerEvent", "requestAd", "{\"id\":\"cnx-ad-1\",\"url\":\"https://ads.example/vast?pl=1\"}")
        // After requestAd, a later setAdVolume for the same id is answered to the page.
        assertEquals(2, player.childCount) // the ad container laid over the page

        page(web, "getIMAPlayerEvent", "setAdVolume", "{\"id\":\"cnx-ad-1\",\"volume\":0.25}")
        val answer = shadowOf(web).lastEvaluatedJavascript
        // The first argument shows the actual script if the assertion fails.
        assertTrue(answer, answer.startsWith("window.player._internals.externalAdService.publish('volumeChange', {"))
        assertTrue(answer, answer.contains("\"id\":\"cnx-ad-1\"") && answer.contains("\"volume\":0.25"))
        page(web, "getIMAPlayerEvent", "stopAd", "{\"id\":\"cnx-ad-1\"}")
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("window.player._internals.externalAdService.publish('stop', {"))

        page(web, "getIMAPlayerEvent", "destroyAd", "{\"id\":\"cnx-ad-1\"}")
        // destroyAd removes the container, leaving only the WebView.
        assertEquals(1, player.childCount)
    }
}
