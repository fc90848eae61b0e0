/*
 * Checks the weather feed for the active zip against the stub server. Navigator's intent is
 * captured, and WeatherActivity is built from it. The test waits for adapter items and checks the
 * first seven unit types and their view holders against each other, along with the city in the
 * adapter's weather data. It then taps the lead's Hourly button and waits until the hourly
 * carousel is the first visible item and its inner list has laid out hours.
 */
package com.torneren.android.app.feed.weather

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R
import com.torneren.android.app.databinding.ActivityWeatherBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.boundHolders
import com.torneren.android.field
import com.torneren.android.waitFor
import com.torneren.android.launchedBy
import com.torneren.android.shownTexts
import com.torneren.android.tap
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
class WeatherActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun loadsTheWeatherFeedWithTheWeatherOfTheActiveZip() {
        StubServer.start()
        ActiveZipTracker.onUserManuallyInputtedZip("10001")  // app objects keep it across tests of one JVM
        val intent = launchedBy { Navigator.startWeatherActivity(it) }
        val activity = Robolectric.buildActivity(WeatherActivity::class.java, intent).setup().get()
        val binding = field<ActivityWeatherBinding>(activity, "binding")
        val adapter = binding.weatherFeedRecycler.adapter as FeedListAdapter
        // The feed loads asynchronously, so the test waits until the adapter has any items.
        assertTrue(waitFor(20) { adapter.itemCount > 0 })
        val types = (0 until adapter.itemCount).map { adapter.getItem(it)!!.type!!.name }
        // Only the first seven units are pinned, so later units may change without breaking the
        // test.
        assertEquals(listOf("weather_location", "weather_lead", "weather_hourly_carousel", "weather_extended_carousel", "weather_weekend",
            "hurricane_threat_meter", "utility_map"), types.take(7))
        // The holders are expected to be bound in the same order as the seven unit types above,
        // one for each.
        assertEquals(listOf("WeatherLocationViewHolder", "WeatherLeadViewHolder", "WeatherHourlyCarouselViewHolder",
            "WeatherExtendedCarouselViewHolder", "WeatherWeekendViewHolder", "HurricaneThreatMeterViewHolder",
            "UtilityMapViewHolder"), boundHolders(binding.weatherFeedRecycler).take(7))
        // weatherData must be set, and its city must match zip 10001.
        assertEquals("New York", adapter.weatherData!!.city)
        // The lead's Hourly button scrolls the list to the hourly carousel, whose hours show.
        binding.weatherFeedRecycler.scrollToPosition(0)
        assertTrue(waitFor(20) { activity.shownTexts().contains("Hourly") })
        activity.tap("Hourly")
        // Position 2 is the hourly carousel, by the unit order checked above.
        assertTrue(waitFor(20) { (binding.weatherFeedRecycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 2 })
        // The carousel's own RecyclerView inside that holder.
        val hours = binding.weatherFeedRecycler.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RecyclerView>(R.id.weatherHourlyRecycler)
        // A width above zero and at least one child mean the inner list was laid out and filled.
        assertTrue(waitFor(20) { hours.width > 0 && hours.childCount > 0 })
        assertTrue(StubServer.requests().any { it.contains("api.wtnr.example/api/v1/wtnr/feed/weather") })
    }
}
