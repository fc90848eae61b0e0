/*
 * Opens search through the app's own path: the search menu item from the app config goes to
 * DeeplinkSolver, and the intent it launches builds SearchActivity. One test types a query, waits
 * for hits and opens one. The other drives SearchViewModel directly to check an empty query,
 * paging up to the total, and a newer query replacing one still running. Private members are read
 * by name through field: binding, and viewModel$delegate.
 */
package com.torneren.android.feature_search.ui

import android.view.inputmethod.EditorInfo
import com.elnefen.magnumapi.network.model.config.MenuType
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.MenuItemFinder
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.feature_search.databinding.ActivitySearchBinding
import com.torneren.android.feature_search.presentation.SearchViewModel
import com.torneren.android.click
import com.torneren.android.field
import com.torneren.android.waitFor
import com.torneren.android.launchedBy
import com.torneren.android.idle
import com.torneren.android.shownTexts
import com.torneren.android.viewWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @After
    fun tearDown() = stopKoin()

    private fun open(): SearchActivity {
        StubServer.start()
        // Uses the first search-type item from the loaded config's menu, so the test follows
        // whatever that config defines.
        val menu = MenuItemFinder.getFirstMenuItemOfType(Application.INSTANCE.appConfig?.menu, MenuType.search)
        val intent = launchedBy { GlobalContext.get().get<DeeplinkSolver>().handleMenuItem(it, menu) }
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    /**
     * Keeps only calls to the search endpoint from the request log.
     */
    private fun searches() = StubServer.requests().filter { it.contains("/api/v1/wtnr/search") }

    @Test
    fun searchListsTheHitsAndOpensOne() {
        val activity = open()
        val binding = field<ActivitySearchBinding>(activity, "binding")
        binding.searchBarContainer.searchEdit.setText("heron")
        // Firing IME_ACTION_SEARCH on the field acts like the keyboard's search key.
        binding.searchBarContainer.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val first = "Photos: Spring on the Hudson, from heron nests to kayaks"
        assertTrue(waitFor(20) { shownTexts(binding.recyclerView).contains(first) })
        assertTrue(shownTexts(binding.recyclerView).contains("Great blue herons return to nest in Riverside Park"))

        click(viewWithText(binding.recyclerView, first)!!)
        idle(2)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun emptyQueryIsRefusedAndPagesFollowUntilTheTotal() {
        val activity = open()
        // viewModel$delegate is the field Kotlin generates for a property declared with by lazy.
        // Reading value gets the instance.
        val viewModel = field<Lazy<SearchViewModel>>(activity, "viewModel\$delegate").value
        // Clears the log, so searches() counts only the queries sent after this point.
        StubServer.clearRequests()
        viewModel.onUserSubmittedNewQuery("")
        idle(2)
        // An empty query must not reach the server at all.
        assertEquals(emptyList<String>(), searches())

        // "from" is in 5 stub stories; the stub answers 4 a page.
        viewModel.onUserSubmittedNewQuery("from")
        val binding = field<ActivitySearchBinding>(activity, "binding")
        // 5 hits at 4 a page: page 1 fills 4 rows.
        assertTrue(waitFor(20) { binding.recyclerView.adapter!!.itemCount == 4 })
        viewModel.onScrolledToEndOfTheList()
        // Page 2 adds the fifth row, which reaches the total of 5.
        assertTrue(waitFor(20) { binding.recyclerView.adapter!!.itemCount == 5 })
        viewModel.onScrolledToEndOfTheList()
        idle(2)
        // The third scroll found 5 of 5 loaded, so exactly two pages were asked for. The regex
        // reads one digit after page=.
        assertEquals(listOf("page=1", "page=2"), searches().map { Regex("page=\\d").find(it)!!.value })

        // A new query drops the one still in flight.
        viewModel.onUserSubmittedNewQuery("from")
        viewModel.onUserSubmittedNewQuery("heron")
        // "heron" has 2 hits. If the dropped "from" answer landed later, the count would change.
        assertTrue(waitFor(20) { binding.recyclerView.adapter!!.itemCount == 2 })
        idle(2)
        // Checked again after idling, so a late answer to the old query would be caught here.
        assertEquals(2, binding.recyclerView.adapter!!.itemCount)
    }
}
