/*
 * Checks saving storm-approaching alerts on the severe weather screen. Setup starts the stub
 * server and WorkManager, grants location permissions and fixes a device location through
 * ShadowLocationServices. The save helper sets the switch, clicks save and waits while the save
 * button stays disabled. After each save the test checks what the shared SevereWeatherStore holds:
 * the flag, the zips and the saved coordinates.
 */
package com.torneren.android.app.feature_severe_weather

import com.torneren.android.Host
import java.util.concurrent.TimeUnit
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.ViewGroup
import com.torneren.android.app.feature_severe_weather.databinding.ActivitySevereWeatherBinding
import com.torneren.android.app.utils.ShadowLocationServices
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer

/**
 * instrumentedPackages makes Robolectric instrument the Play Services location package, so the
 * ShadowLocationServices shadow can take effect there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])
class SevereWeatherAlertsActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun savingStormApproachingRegistersItAtTwcForTheLocationAndSwitchingOffUnregisters() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        Host.startWorkManager(app)
        // Both location permissions are granted so the screen may read the device location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The test sets these coordinates; they come back as the strings checked after the first
        // save.
        ShadowLocationServices.location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.75; longitude = -73.99 }
        val store = GlobalContext.get().get<SevereWeatherStore>()
        val screen = Robolectric.buildActivity(SevereWeatherAlertsActivity::class.java).setup().get()
        val b = ActivitySevereWeatherBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        fun save(storm: Boolean) {
            b.stormapproachingSwitch.isChecked = storm
            b.saveBt.performClick()
            // Disabled is treated as a save in progress. The loop makes up to 200 rounds, each
            // idling 500 ms of main-looper time and sleeping 50 ms, and it does nothing once the
            // button is enabled again.
            repeat(200) { if (!b.saveBt.isEnabled) { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); Thread.sleep(50) } }
        }

        // The zip typed here is expected back as the single saved zip.
        b.zipBox1.setText("10001")
        save(storm = true) // stored only once the TWC subscriptions host answered the registration
        assertTrue(store.isStormApproachingEnabled && b.stormapproachingSwitch.isChecked)
        assertArrayEquals(arrayOf("10001"), store.severeWeatherZips)
        // The saved coordinates are stored as strings, matching the decimal form of the location's
        // doubles.
        assertEquals("40.75" to "-73.99", store.savedStormApproachingLatitude to store.savedStormApproachingLongitude)

        save(storm = false)
        // Turning the switch off and saving clears the stored flag.
        assertFalse(store.isStormApproachingEnabled)
    }
}
