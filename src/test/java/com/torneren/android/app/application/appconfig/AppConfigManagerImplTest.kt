/*
 * Checks where AppConfigManagerImpl gets its config and where a refresh goes. At start the manager
 * holds a config named "wtnr" and device storage is empty. After a server refresh, the new config
 * replaces it, is saved to device storage and is posted as a sticky AppConfigUpdatedEvent. A new
 * manager then starts from the stored copy; with that copy deleted, a manager built over a
 * hand-made repository reads the config from the API. serverConfig produces the server variants by
 * renaming the baked JSON.
 */
package com.torneren.android.app.application.appconfig

import com.elnefen.android.hub.Either
import com.google.gson.JsonParser
import com.torneren.android.app.application.appconfig.sources.AppConfigBakedJsonSource
import com.torneren.android.app.application.appconfig.sources.AppConfigDeviceStorageSource
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.AppConfigUpdatedEvent
import com.torneren.android.app.support.events.HTVEventBus
import java.io.File
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class AppConfigManagerImplTest {

    @After
    fun tearDown() {
        // Later tests get the default config from StubServer again.
        StubServer.serveAppConfig(Paths.get("src/main/res/raw/appconfig_default.json"))
        stopKoin()
    }

    @Test
    fun deviceCopyFirstThenBakedFileThenApiAndARefreshIsStoredAndPosted() = runBlocking {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        val manager = koin.get<AppConfigManager>() as AppConfigManagerImpl
        val device = AppConfigDeviceStorageSource(app)
        assertEquals("wtnr", manager.appConfig!!.name)
        // Left means the device source holds no stored config yet.
        assertTrue(device.loadAppConfig() is Either.Left)

        StubServer.serveAppConfig(serverConfig("wtnr-server").toPath())
        manager.updateFromServer(null)
        // Sleeps in 100 ms steps, at most 100 times, while the old name is still in place; the
        // next assertion fails if the refresh never arrives.
        for (i in 1..100) if (manager.appConfig!!.name == "wtnr") Thread.sleep(100)
        assertEquals("wtnr-server", manager.appConfig!!.name)
        assertEquals("wtnr-server", (device.loadAppConfig() as Either.Right).b.name)
        // The event is read as sticky, so it must still be there after it was posted.
        assertEquals("wtnr-server", HTVEventBus.default.getStickyEvent(AppConfigUpdatedEvent::class.java).appConfig.name)

        // A new manager built from the same Koin-provided dependencies must take the stored copy
        // on initialize.
        val restarted = AppConfigManagerImpl(koin.get(), koin.get()).apply { initialize() }
        assertEquals("wtnr-server", restarted.appConfig!!.name)

        // The test treats this file in filesDir as the device copy; deleting it makes the next
        // manager fall further down the chain.
        File(app.filesDir, "appconfig.json").delete()
        StubServer.serveAppConfig(serverConfig("wtnr-api").toPath())
        // The repository is built by hand so its baked source gets 0 instead of what Koin
        // supplies. The name must come from the API's config.
        val noCopies = AppConfigRepoImpl(AppConfigBakedJsonSource(app, 0), Api.getInstance(), device)
        assertEquals("wtnr-api", AppConfigManagerImpl(noCopies, koin.get()).apply { initialize() }.appConfig!!.name)
    }

    companion object {
        /** The baked config with another name and, when given, another menu. */
        fun serverConfig(name: String, menu: String? = null): File {
            val json = JsonParser.parseString(File("src/main/res/raw/appconfig_default.json").readText()).asJsonObject
            json.addProperty("name", name)
            // menu must be JSON text, and it replaces the whole menu property; null keeps the
            // baked menu.
            menu?.let { json.add("menu", JsonParser.parseString(it)) }
            // deleteOnExit leaves each temp file in place until the JVM ends.
            return File.createTempFile("appconfig", ".json").apply { writeText(json.toString()); deleteOnExit() }
        }
    }
}
