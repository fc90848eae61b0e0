/*
 * Opens AlertsActivity for a zip entered by hand and checks both outcomes. For 10001 it expects
 * one alert listed under New York, fetched from that zip's alerts endpoint. For 60601 there are no
 * alerts: the empty view shows, the list is gone, and the location reads Chicago.
 */
package com.torneren.android.feature_weather_alerts.ui

import android.view.View
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.feature_weather_alerts.databinding.ActivityAlertsBinding
import com.torneren.android.field
import com.torneren.android.waitFor
import com.torneren.android.launchedBy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class AlertsActivityTest {

    @After
    fun tearDown() = stopKoin()

    private fun openFor(zip: String): ActivityAlertsBinding {
        StubServer.start()
        // Sets the zip before the activity is built, so the screen opens for that zip.
        ActiveZipTracker.onUserManuallyInputtedZip(zip)
        val intent = launchedBy { Navigator.startWeatherAlertsActivity(it) }
        val activity = Robolectric.buildActivity(AlertsActivity::class.java, intent).setup().get()
        // field's type is taken from the return type ActivityAlertsBinding.
        return field(activity, "binding")
    }

    @Test
    fun listsTheAlertsOfTheActiveZip() {
        val binding = openFor("10001")
        // Waits until the list is visible and has at least one laid-out row; the exact count is
        // checked on the adapter next.
        assertTrue(waitFor(20) { binding.alertsRecycler.visibility == View.VISIBLE && binding.alertsRecycler.childCount > 0 })
        assertEquals(1, binding.alertsRecycler.adapter!!.itemCount)
        assertTrue(binding.alertsLocationTV.text.contains("New York"))
        assertTrue(StubServer.requests().any { it.contains("weather.example/api/v1/alerts/10001") })
    }

    @Test
    fun saysSoWhenTheZipHasNoAlerts() {
        val binding = openFor("60601")
        assertTrue(waitFor(20) { binding.noAlertsView.visibility == View.VISIBLE })
        assertEquals(View.GONE, binding.alertsRecycler.visibility)
        assertTrue(binding.alertsLocationTV.text.contains("Chicago"))
    }
}
