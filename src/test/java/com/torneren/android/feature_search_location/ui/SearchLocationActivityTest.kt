/*
 * Searches a partial zip in SearchLocationActivity and picks the 60601 Chicago result. The choice
 * must become ActiveZipTracker.activeZip and finish the screen. A MainActivity built afterwards
 * must then request and show weather for that zip.
 */
package com.torneren.android.feature_search_location.ui

import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.click
import com.torneren.android.feature_search_location.databinding.ActivitySearchLocationBinding
import com.torneren.android.field
import com.torneren.android.waitFor
import com.torneren.android.launchedBy
import com.torneren.android.shownTexts
import com.torneren.android.viewWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the feed's weather unit in view below the appbar's alerts and nowcast card
class SearchLocationActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun zipSearchSetsTheZipAndTheFeedShowsItsWeather() {
        StubServer.start()
        val intent = launchedBy { Navigator.startSearchLocationActivity(it) }
        val activity = Robolectric.buildActivity(SearchLocationActivity::class.java, intent)
            .setup().get()
        val binding = field<ActivitySearchLocationBinding>(activity, "binding")

        // The true argument submits the query as well as setting it.
        binding.searchView.setQuery("6060", true)
        assertTrue(waitFor(20) { shownTexts(binding.locationsRecyclerView).any { it.contains("Chicago") } })
        // The query goes to the lookup exactly as typed, four digits, and the results are matched
        // by prefix.
        assertTrue(StubServer.requests().any { it.contains("zippy.wtnr.example/search?q=6060") })
        // first throws if no shown row contains 60601, which fails the test here.
        val place = shownTexts(binding.locationsRecyclerView).first { it.contains("60601") }
        click(viewWithText(binding.locationsRecyclerView, place)!!)
        // Choosing a place is expected to close the search screen.
        assertTrue(waitFor(20) { activity.isFinishing })
        assertEquals("60601", ActiveZipTracker.activeZip)

        // Built only after the zip is set, so the feed loads with the new zip.
        val feed = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Searches the whole window's texts, since Chicago may appear anywhere in the feed.
        assertTrue(waitFor(20) { shownTexts(feed.window.decorView).any { it.contains("Chicago") } })
        assertTrue(StubServer.requests().any { it.contains("weather.example/api/v1/weather/full/60601") })
    }
}
