/*
 * Checks the in-app web screen from two entry points: a config menu item routed through
 * DeeplinkSolver, and Navigator passing raw HTML. Both start HtvWebViewActivity from a plain host
 * activity. open() builds the web activity from the intent that host recorded, and webView() finds
 * the WebView in its decor view, so the Robolectric shadow can report what was loaded and how back
 * navigation went.
 */
package com.torneren.android.app.activity

import com.torneren.android.Host
import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class HtvWebViewActivityTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Depth-first search: returns v when it is a WebView, otherwise the first WebView among a
     * ViewGroup's children in child order. Returns null when there is none, including for a leaf
     * view that is not a WebView.
     */
    private fun webView(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    /**
     * nextStartedActivity takes the host's recorded starts one at a time, so successive calls on
     * the same host open its started screens in order.
     */
    private fun open(from: Activity): Activity =
        Robolectric.buildActivity(HtvWebViewActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

    @Test
    fun aWebviewMenuItemLoadsItsUrlAndHtmlContentIsShownAsGiven() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication() as Application
        Host.connectNetwork(app)
        // first throws if the config menu has no item whose text is exactly this, so the test
        // depends on that menu entry existing.
        val contact = app.appConfig!!.menu!!.first { it.text == "Contact Us" }
        val drawer = Robolectric.buildActivity(Activity::class.java).setup().get()
        // handleMenuItem returns true when it handled the item. The activity start it causes is
        // only recorded on drawer, and open() picks it up from there.
        assertTrue(GlobalContext.get().get<DeeplinkSolver>().handleMenuItem(drawer, contact))
        val page = open(drawer)
        assertEquals("https://www.wtnr.example/contact", shadowOf(webView(page.window.decorView)).lastLoadedUrl)
        // Back from a link followed in the page returns to the start page, and then leaves.
        val web = webView(page.window.decorView)!!
        // Two history entries give the page something to go back to. One BACK key must consume the
        // event, call goBack exactly once and leave no earlier entry.
        shadowOf(web).pushEntryToHistory("https://www.wtnr.example/contact")
        shadowOf(web).pushEntryToHistory("https://www.wtnr.example/contact/form")
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertTrue(!web.canGoBack())

        // With the HTML type, the markup itself is passed instead of a URL, so the page must show
        // it through loadDataWithBaseURL with the data unchanged.
        Navigator.startWebViewActivity(drawer, "Road closures", HtvWebViewActivity.Type.HTML, "<p>Main St is closed.</p>")
        val html = open(drawer)
        assertEquals("<p>Main St is closed.</p>", shadowOf(webView(html.window.decorView)).lastLoadDataWithBaseURL.data)
        // Opening the second web screen must not finish the first one.
        assertTrue(!html.isFinishing && !page.isFinishing)
    }
}
