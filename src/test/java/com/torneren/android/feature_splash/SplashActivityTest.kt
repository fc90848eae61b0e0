/*
 * Checks that the launcher intent resolves to SplashActivity and that the splash holds before
 * moving on. After 2 s of looper time nothing has started; by 4 s MainActivity has started with
 * FLAG_ACTIVITY_CLEAR_TOP set.
 */
package com.torneren.android.feature_splash

import android.content.Intent
import com.torneren.android.app.feed.main.MainActivity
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
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SplashActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherIntentShowsTheSplashThenTheMainFeed() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // resolveActivity returns null when no activity takes the launcher intent, and !! then
        // fails the test.
        val info = app.packageManager.resolveActivity(launch, 0)!!
        assertEquals(SplashActivity::class.java.name, info.activityInfo.name)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // With a paused looper this moves the clock 2 s ahead and runs only the tasks due by then.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Nothing started yet, so the splash's delay is longer than 2 s.
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Tests the bit with a mask, because other flags may be set along with it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
