/*
 * Tests the utility map screen through its view model's state instead of the map drawing. The
 * first test opens the screen with the intent Navigator builds and waits for items near the
 * default location. It then checks where the cards and filter panel appear and refetches with one
 * category checked. The second test serves a config in which one category has no light colour and
 * checks the filter list still shows three rows. Both tests change what StubServer serves, so
 * tearDown serves the default config file again.
 */
package com.torneren.android.app.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.application.appconfig.AppConfigManagerImpl
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewModel
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState
import com.torneren.android.app.utils.Navigator
import com.torneren.android.field
import com.torneren.android.waitFor
import com.torneren.android.launchedBy
import com.torneren.android.tap
import java.io.File
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** Google Maps draws nothing without Play services here; the map's items and filters are checked on its state. */
@RunWith(RobolectricTestRunner::class)
class UtilityMapActivityTest {

    @After
    fun tearDown() {
        // The default config is restored before Koin stops, so an edited config served by one test
        // does not reach later tests.
        StubServer.serveAppConfig(Paths.get("src/main/res/raw/appconfig_default.json"))
        stopKoin()
    }

    @Test
    fun mapLoadsTheItemsNearTheDefaultLocationAndFiltersChangeTheQuery() {
        StubServer.start()
        val intent = launchedBy { Navigator.startUtilityMapActivity(it, null) }
        val activity = Robolectric.buildActivity(UtilityMapActivity::class.java, intent).setup().get()
        // Kotlin keeps a delegated property in a field named after it with $delegate appended. The
        // value of that Lazy is the view model the activity itself uses.
        val viewModel = field<Lazy<UtilityMapViewModel>>(activity, "utilityMapViewModel\$delegate").value
        val states = field<Map<String, UtilityMapState>>(viewModel, "utilityMapStates")
        assertTrue(waitFor(20) { states.values.any { it.mapItems.isNotEmpty() } })
        // Only the first state in the map is inspected, so the test assumes there is a single map
        // state.
        val state = states.values.first()
        assertTrue(state.mapItems.any { it.title == "Power outage: 120 customers" })
        // No location was passed to Navigator (null), so the query's latitude has to come from the
        // default location.
        assertTrue(StubServer.requests().any { it.startsWith("GET vicini.wtnr.example/query") && it.contains("lat=40.7506") })

        // The cards lie over the bottom of the full-screen map, within the window; the filter panel shows only after Filter.
        val cards = activity.findViewById<View>(R.id.utilityMapContentLayout)
        val filters = activity.findViewById<View>(R.id.utilityMapFilterLayout)
        assertTrue(waitFor(20) { cards.height > 0 })
        // getLocationInWindow fills an [x, y] array; index 1 is the top edge in window
        // coordinates. It must be below the window top, and the cards' bottom edge must stay
        // within the decor view.
        val cardsTop = IntArray(2).also { cards.getLocationInWindow(it) }[1]
        assertTrue(cardsTop > 0 && cardsTop + cards.height <= activity.window.decorView.height)
        assertEquals(View.GONE, filters.visibility)
        activity.tap("Filter")
        assertEquals(View.VISIBLE, filters.visibility)
        activity.tap("Close")
        assertEquals(View.GONE, filters.visibility)

        // Only the checked categories are asked for.
        StubServer.clearRequests()
        // copy keeps every category but sets checked only for id "shelter"; three categories, for
        // example, become one checked and two unchecked.
        val onlyShelters = state.categories.map { it.copy(checked = it.id == "shelter") }
        viewModel.fetchNewInfoForState(state.copy(categories = onlyShelters), isUpdatingContent = true)
        assertTrue(waitFor(20) { states.values.first().mapItems.all { it.category.id == "shelter" } })
        // Exactly one query may carry cat=shelter, so fetching twice for the same state also fails
        // here.
        assertEquals(1, StubServer.requests().count { it.contains("vicini.wtnr.example/query") && it.contains("cat=shelter") })
    }

    @Test
    fun aCategoryWithoutItsColourStillShowsInTheFilters() {
        StubServer.start()
        // Removing this exact text takes the light colour away from one category. If the file's
        // spacing differs, the replace changes nothing and the wait below fails.
        val config = File("src/main/res/raw/appconfig_default.json").readText().replace("\"hex_light\": \"#27AE60\",", "")
        StubServer.serveAppConfig(File.createTempFile("appconfig", ".json").apply { writeText(config) }.toPath())
        val manager = GlobalContext.get().get<AppConfigManager>() as AppConfigManagerImpl
        // updateFromServer(null) loads the edited config from StubServer. The wait confirms the
        // manager holds it before the screen opens.
        manager.updateFromServer(null)
        assertTrue(waitFor(10) { manager.appConfig?.vicini?.categories?.any { it.hex_light == null } == true })

        val intent = launchedBy { Navigator.startUtilityMapActivity(it, null) }
        val activity = Robolectric.buildActivity(UtilityMapActivity::class.java, intent).setup().get()
        activity.tap("Filter")
        val rows = activity.findViewById<RecyclerView>(R.id.mapFilterRecycler)
        // Three rows means the category without a colour still gets a row next to the others,
        // assuming the config has three categories.
        assertTrue(waitFor(10) { rows.childCount == 3 })
    }
}
