/*
 * Runs the background location worker end to end under Robolectric. The test grants location
 * permissions and seeds a saved storm-alert position and a one-address geocoder answer. It then
 * runs one-off worker requests at two latitudes and checks the stored zip, the registration call
 * StubServer records, and the new saved position. The shadows named in @Config supply the device
 * fix and the address, and runAt sets the fix before each run. The first run stays under the
 * threshold and saves nothing new, so the second run is still measured from the seeded position.
 */
package com.torneren.android.app.utils

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.torneren.android.Host
import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torneren.android.app.utils.location.ActiveZipTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer
import java.util.Locale

/**
 * Robolectric instruments only Android framework classes by default. Listing the Play services
 * location package lets the LocationServices shadow replace its static methods.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class, ShadowHostGeocoder::class], instrumentedPackages = ["com.google.android.gms.location"])
class HTVBackgroundLocationWorkerTest {

    /**
     * Koin's global context outlives a test in the same JVM, so stopping it here lets the next
     * test build its graph afresh.
     */
    @After
    fun tearDown() = stopKoin()

    private val register = "POST subs.media.weather.com/api/v3/subscriptions/register"

    @Test
    fun theWorkerSetsTheZipOfTheLocationAndReRegistersStormAlertsOnlyAfterAMoveOfMoreThan800m() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        Host.startWorkManager(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // These values are set before scheduling so the worker sees them on its first run. The
        // saved latitude and longitude are the point both moves are measured from.
        SharedPrefsUtils.agreedToLocationDisclaimerVersion = 1
        SharedPrefsUtils.isStormApproachingEnabled = true
        SharedPrefsUtils.savedStormApproachingLatitude = "41.88"
        SharedPrefsUtils.savedStormApproachingLongitude = "-87.63"
        ShadowHostGeocoder.addresses = listOf(Address(Locale.US).apply { postalCode = "60601"; locality = "Chicago"; adminArea = "IL" })
        val workManager = WorkManager.getInstance(app)
        HTVBackgroundLocationWorker.scheduleJobs(app)
        // scheduleJobs is expected to enqueue exactly one periodic job under this unique name;
        // single() fails the test if there are none or several.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork("HTVBackgroundLocationService_periodic").get().single().state)

        fun runAt(latitude: Double): WorkInfo.State {
            // The shadow client reads this fix when the worker asks for it, so setting it before
            // enqueueing decides what this run sees; only latitude changes.
            ShadowLocationServices.location = Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; longitude = -87.63 }
            val work = OneTimeWorkRequestBuilder<HTVBackgroundLocationWorker>().build()
            workManager.enqueue(work)
            Host.runScheduledJobs(app, work.id)
            // This loop allows up to 300 rounds, each of 100 ms of main-looper time plus 50 ms of
            // real sleep, which is about 15 s of wall time for the worker to finish. It idles only
            // while the work is unfinished.
            repeat(300) { if (!workManager.getWorkInfoById(work.id).get().state.isFinished) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS).also { Thread.sleep(50) } }
                return workManager.getWorkInfoById(work.id).get().state
        }
        StubServer.clearRequests()
        // Latitude moves 0.005 degrees from the saved 41.88, and a degree of latitude is about 111
        // km, so the move is about 556 m. That is under 800 m: the zip is set, but no registration
        // request appears.
        assertEquals(WorkInfo.State.SUCCEEDED, runAt(41.885)) // about 560 m away
        assertEquals("60601", ActiveZipTracker.userCurrentLocationZip)
        assertFalse(StubServer.requests().contains(register))

        // Measured again from 41.88, 0.009 degrees is about 1000 m, which is over 800 m, so the
        // registration request is expected this time.
        assertEquals(WorkInfo.State.SUCCEEDED, runAt(41.889)) // about 1000 m away
        assertTrue(StubServer.requests().contains(register))
        // The saved position moves to the new fix, so a later run would measure its distance from
        // 41.889.
        assertEquals("41.889", SharedPrefsUtils.savedStormApproachingLatitude)
    }
}
