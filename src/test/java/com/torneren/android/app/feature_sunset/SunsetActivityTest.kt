/*
 * Checks that a config whose minimum Android version is above the app's version routes the app to
 * the sunset screen. A copy of the default config with a raised minimum is served from a temp
 * file. The splash screen is started, and the test drains started activities until the sunset
 * intent appears. It then checks the config request, the intent flags, the sunset button's store
 * link and the saved config file. The finally block serves the default config again whatever
 * happens.
 */
package com.torneren.android.app.feature_sunset

import android.content.Intent
import android.view.ViewGroup
import com.torneren.android.Host
import com.torneren.android.app.feature_sunset.databinding.ActivitySunsetBinding
import com.torneren.android.feature_splash.SplashActivity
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
        // The replacement needs this exact text in the default config; if it is absent, the config
        // stays unchanged and the wait below times out.
        val config = File("src/main/res/raw/appconfig_default.json").readText()
            .replace("\"android_min\": \"5.0.0\"", "\"android_min\": \"9.0.0\"")
        StubServer.serveAppConfig(File.createTempFile("appconfig", ".json").apply { writeText(config) }.toPath())
        try {
            // the app asks the config API for its config when its process comes to the foreground
            Host.startProviders(app)
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            var next: Intent? = null
            // The lambda returns true once the sunset intent has been found, which ends the wait.
            waitFor(10) {
                // generateSequence stops at the first null, so every intent started so far is
                // drained, and the first one aimed at SunsetActivity is kept.
                next = generateSequence { shadowOf(app).nextStartedActivity }
                    .firstOrNull { it.component?.className == SunsetActivity::class.java.name }
                next != null
            }
            assertTrue(StubServer.requests().toString(), StubServer.requests().any { it.startsWith("GET api.wtnr.example/api/v1/wtnr/config") })
            assertEquals(SunsetActivity::class.java.name, next!!.component!!.className)
            // CLEAR_TASK must be set so the sunset screen replaces the task and the earlier
            // screens cannot be returned to.
            assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

            val sunset = Robolectric.buildActivity(SunsetActivity::class.java, next).setup().get()
            ActivitySunsetBinding.bind(sunset.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).okSunsetBtn.performClick()
            // The OK button starts a view intent whose data ends with the app's package id.
            assertTrue(shadowOf(sunset).nextStartedActivity.dataString!!.endsWith("id=com.elnefen.android.ksbw"))
            // stored on the device, so the next start loads the same minimum first
            assertTrue(File(app.filesDir, "appconfig.json").readText().contains("9.0.0"))
        } finally {
            StubServer.serveAppConfig(File("src/main/res/raw/appconfig_default.json").toPath())
        }
    }
}
