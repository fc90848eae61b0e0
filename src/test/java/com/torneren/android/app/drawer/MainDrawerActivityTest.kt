/*
 * Checks that the navigation drawer lists the rows of the menu from the served app config, framed
 * by fixed rows. The stub server serves a config with a custom menu before MainActivity is built,
 * and a config update is then triggered through the shared Koin manager. The test polls the drawer
 * adapter until the rows match, because the update finishes asynchronously. Teardown restores the
 * default config and stops Koin so later tests start from it.
 */
package com.torneren.android.app.drawer

import android.os.Looper
import android.widget.ExpandableListView
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.torneren.android.app.R
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.appconfig.AppConfigManagerImpl
import com.torneren.android.app.application.appconfig.AppConfigManagerImplTest.Companion.serverConfig
import com.torneren.android.app.feed.main.MainActivity
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class MainDrawerActivityTest {

    /**
     * The stub server keeps what it serves across tests in one JVM, so the default config must be
     * put back here.
     */
    @After
    fun tearDown() {
        StubServer.serveAppConfig(Paths.get("src/main/res/raw/appconfig_default.json"))
        stopKoin()
    }

    @Test
    fun drawerShowsTheConfigMenuWithCloseCcpaAndSettingsRows() {
        StubServer.start()
        // Three menu entries. The second has no type and is expected to be left out of the drawer.
        StubServer.serveAppConfig(serverConfig("wtnr-menu",
            """[{"type": "feed", "text": "Home", "endpoint": "main"}, {"text": "Untyped"}, {"type": "search", "text": "Search"}]""").toPath())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (GlobalContext.get().get<AppConfigManager>() as AppConfigManagerImpl).updateFromServer(null)

        val drawer = activity.findViewById<ExpandableListView>(R.id.drawerListview)
        // This is a lambda, so each call reads the adapter again; the adapter can be replaced or
        // refilled once the update lands.
        val rows = { drawer.expandableListAdapter.let { a -> (0 until a.groupCount).map { (a.getGroup(it) as MenuItem).text } } }
        // Close comes first, then the typed config entries in config order, then the privacy and
        // Settings rows.
        val expected = listOf("Close", "Home", "Search", "Your Privacy Choices", "Settings")
        // Polls at most 100 times, about 10 seconds in all. Each miss runs posted main-looper work
        // and then sleeps 100 ms.
        for (i in 1..100) if (rows() != expected) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        assertEquals(expected, rows())
    }
}
