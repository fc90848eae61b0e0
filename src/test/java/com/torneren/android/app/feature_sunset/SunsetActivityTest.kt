package com.torneren.android.app.feature_sunset

import android.content.Intent
import android.view.ViewGroup
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.appconfig.AppConfigManagerImpl
import com.torneren.android.app.feature_sunset.databinding.ActivitySunsetBinding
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
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SunsetActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aConfigThatNeedsANewerVersionShowsTheSunsetScreenAndKeepsTheMinimum() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val config = File("src/main/res/raw/appconfig_default.json").readText()
            .replace("\"android_min\": \"5.0.0\"", "\"android_min\": \"9.0.0\"")
        StubServer.serveAppConfig(File.createTempFile("appconfig", ".json").apply { writeText(config) }.toPath())
        try {
            (GlobalContext.get().get<AppConfigManager>() as AppConfigManagerImpl).updateFromServer(null)
            var next: Intent? = null
            repeat(100) { if (next == null) { ShadowLooper.idleMainLooper(); Thread.sleep(100); next = shadowOf(app).nextStartedActivity } }
            assertEquals(SunsetActivity::class.java.name, next!!.component!!.className)
            assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

            val sunset = Robolectric.buildActivity(SunsetActivity::class.java, next).setup().get()
            ActivitySunsetBinding.bind(sunset.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).okSunsetBtn.performClick()
            assertTrue(shadowOf(sunset).nextStartedActivity.dataString!!.endsWith("id=com.elnefen.android.ksbw"))
            // stored on the device, so the next start loads the same minimum first
            assertTrue(File(app.filesDir, "appconfig.json").readText().contains("9.0.0"))
        } finally {
            StubServer.serveAppConfig(File("src/main/res/raw/appconfig_default.json").toPath())
        }
    }
}
