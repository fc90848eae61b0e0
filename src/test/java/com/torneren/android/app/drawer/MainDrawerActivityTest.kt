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

    @After
    fun tearDown() {
        StubServer.serveAppConfig(Paths.get("src/main/res/raw/appconfig_default.json"))
        stopKoin()
    }

    @Test
    fun drawerShowsTheConfigMenuWithCloseCcpaAndSettingsRows() {
        StubServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StubServer.serveAppConfig(serverConfig("wtnr-menu",
            """[{"type": "feed", "text": "Home", "endpoint": "main"}, {"text": "Untyped"}, {"type": "search", "text": "Search"}]""").toPath())
        val manager = GlobalContext.get().get<AppConfigManager>() as AppConfigManagerImpl
        manager.updateFromServer(null)
        for (i in 1..100) if (manager.appConfig!!.name != "wtnr-menu") Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = activity.findViewById<ExpandableListView>(R.id.drawerListview).expandableListAdapter
        val rows = (0 until adapter.groupCount).map { (adapter.getGroup(it) as MenuItem).text }
        assertEquals(listOf("Close", "Home", "Search", "Your Privacy Choices", "Settings"), rows)
    }
}
