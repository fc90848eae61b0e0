/*
 * Robolectric tests of the main feed against StubServer. They cover the stories and weather shown,
 * how the tray's alerts get replaced, where the appbar and the top story sit on screen, and the
 * order of units and the holder types bound for them. They also cover pull-to-refresh for another
 * zip and where taps on units lead. Every test opens the screen through open(), which pins the
 * active zip first, because app objects keep it across tests in the same JVM.
 */
package com.torneren.android.app.feed.main

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.torneren.android.app.R
import com.torneren.android.app.customview.appbar.ActionbarTray
import com.torneren.android.app.databinding.ActivityMainBinding
import com.torneren.android.app.feed.FeedListAdapter
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.feature_search_location.ui.SearchLocationActivity
import com.torneren.android.boundHolders
import com.torneren.android.click
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.feature_closings.ui.ClosingsActivity
import com.torneren.android.feature_weather_alerts.ui.AlertsActivity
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
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import torneren.android.feature_common.R as CommonR

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Starts the server, sets zip 10001 and launches MainActivity with the intent Navigator
     * builds, so every test starts from the same location.
     */
    private fun open(): MainActivity {
        StubServer.start()
        ActiveZipTracker.onUserManuallyInputtedZip("10001")  // app objects keep it across tests of one JVM
        val intent = launchedBy { Navigator.startMainActivity(it) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheStubStoriesWithTheWeatherAndRefreshesForAnotherZip() {
        val activity = open()
        // field reads the activity's binding by name, which gives access to the recycler and the
        // appbar.
        val binding = field<ActivityMainBinding>(activity, "binding")
        val texts = { shownTexts(binding.mainFeedRecycler) }
        assertTrue(waitFor(20) { texts().contains("Great blue herons return to nest in Riverside Park") })
        // On the default screen the top story shows beneath the appbar and its tray (alerts carousel, nowcast card).
        assertTrue(waitFor(20) { activity.shownTexts().let { t -> t.contains("WTNR NowCast") && t.any { it.endsWith(" / 3") } } })
        // Other alerts replace the tray's pages, count included.
        (activity.supportFragmentManager.findFragmentById(R.id.actionbar_tray_frag) as ActionbarTray)
            .updateAlertsData(arrayOf(NewsAlert("FLOOD WATCH", "weather", count = 2), NewsAlert("CLOSINGS", "closings")))
        assertTrue(waitFor(5) { activity.shownTexts().let { t -> "FLOOD WATCH" in t && "1 / 2" in t && "BREAKING" !in t } })
        // The y coordinate in the window plus the height gives the appbar's bottom edge, below
        // which the headline must start.
        val trayBottom = IntArray(2).also { binding.appbarLayout.getLocationInWindow(it) }[1] + binding.appbarLayout.height
        val headline = viewWithText(binding.mainFeedRecycler, "Great blue herons return to nest in Riverside Park")!!
        val headlineTop = IntArray(2).also { headline.getLocationInWindow(it) }[1]
        // The failure message prints both positions; the headline must sit wholly between the
        // appbar and the bottom of the window.
        assertTrue("$trayBottom $headlineTop", headlineTop >= trayBottom && headlineTop + headline.height <= activity.window.decorView.height)
        // The appbar's forecast temperature and alerts bell show at its end, within the screen.
        for (id in listOf(CommonR.id.mainAppbarForecastBt, CommonR.id.mainAppbarAlertsView)) {
            val view = activity.findViewById<View>(id)
            val left = IntArray(2).also { view.getLocationInWindow(it) }[0]
            // Each view must have a width and must end within the window's width.
            assertTrue("$left ${view.width}", view.width > 0 && left + view.width <= activity.window.decorView.width)
        }
        // Scrolling lets the units further down bind, including the weather for the New York zip.
        binding.mainFeedRecycler.scrollToPosition(1)
        assertTrue(waitFor(20) { texts().any { it.contains("New York") } })
        // The adapter's item type names in order, which shows that sections are flattened into the
        // list.
        val units = (binding.mainFeedRecycler.adapter as FeedListAdapter).let { a -> (0 until a.itemCount).map { a.getItem(it)!!.type!!.name } }
        // Sections are flattened: each is followed by its stories, in the feed's order.
        assertEquals(listOf("top_story", "weather_home", "section", "story", "story", "story", "sponsor", "tab", "section",
            "story", "section", "story", "news_team", "on_air_promo", "vl1box", "commerce", "mrec", "section", "story", "tab"), units)
        // boundHolders gives the class names of the holders bound so far; comparing them as a set
        // ignores order and repeats.
        assertEquals(setOf("TopStoryViewHolder", "WeatherHomeViewHolder", "SectionViewHolder", "StoryViewHolder", "SponsorViewHolder",
            "FilmstripModuleViewHolder", "SectionSevereBannerViewHolder", "NewsTeamViewHolder", "OnAirPromoViewHolder",
            "VL1BoxViewHolder", "FeedCommerceViewHolder", "MrecUnitViewHolder", "SectionPoliticsBannerViewHolder", "TabViewHolder"),
            boundHolders(binding.mainFeedRecycler).toSet())
        binding.mainFeedRecycler.scrollToPosition(1)

        // Pull-to-refresh loads the feed again, with the weather of the zip now active.
        ActiveZipTracker.onUserManuallyInputtedZip("60601")
        // Clears the recorded requests so the check below sees only what the refresh sent.
        StubServer.clearRequests()
        // Calls the SwipeRefreshLayout's stored refresh listener directly, as a completed pull
        // gesture would.
        field<SwipeRefreshLayout.OnRefreshListener>(binding.mainFeedRefreshLayout, "mListener").onRefresh()
        assertTrue(waitFor(20) { texts().any { it.contains("Chicago") } })
        assertTrue(StubServer.requests().any { it.contains("api.wtnr.example/api/v1/wtnr/feed/main") })
    }

    @Test
    @Config(qualifiers = "h1600dp")  // the top story and the weather unit on one screen
    fun unitTapsGoWhereTheNavigatorSendsThem() {
        val activity = open()
        val feed = field<ActivityMainBinding>(activity, "binding").mainFeedRecycler
        // Waits until both units have been bound before tapping anything.
        assertTrue(waitFor(20) { viewWithText(feed, "Change location") != null && viewWithText(feed, "4 Closings") != null })
        mapOf(
            "Change location" to SearchLocationActivity::class.java,
            "4 Closings" to ClosingsActivity::class.java,
            "1 Alerts" to AlertsActivity::class.java,
            "Great blue herons return to nest in Riverside Park" to ArticleDetailActivity::class.java
        ).forEach { (text, screen) ->
            click(viewWithText(feed, text)!!)
            // The tapped text serves as the assertion message; nextStartedActivity takes the next
            // started intent off the queue, so each tap is checked on its own.
            assertEquals(text, screen.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
    }
}
