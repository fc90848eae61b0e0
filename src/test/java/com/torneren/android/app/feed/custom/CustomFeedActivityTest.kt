/*
 * Checks that a menu feed opens with its own stories under its menu title. The config's menu item
 * with the sports endpoint goes through DeeplinkSolver, and launchedBy captures the intent it
 * starts. CustomFeedActivity is built from that intent, and the private binding is read through
 * the field helper. The test waits for a stub story and then checks the title and the request sent
 * to the stub server.
 */
package com.torneren.android.app.feed.custom

import com.torneren.android.app.databinding.ActivityCustomFeedBinding
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.MenuItemFinder
import com.torneren.android.field
import com.torneren.android.waitFor
import com.torneren.android.launchedBy
import com.torneren.android.shownTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class CustomFeedActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun menuFeedShowsItsOwnStoriesUnderTheMenuItemsTitle() {
        StubServer.start()
        val menu = MenuItemFinder.getMenuItemWithMatchingEndpoint(Application.INSTANCE.appConfig?.menu, "sports")
        // The solver must report the item as handled, or no intent is captured.
        val intent = launchedBy { assertTrue(GlobalContext.get().get<DeeplinkSolver>().handleMenuItem(it, menu)) }
        val activity = Robolectric.buildActivity(CustomFeedActivity::class.java, intent).setup().get()
        val binding = field<ActivityCustomFeedBinding>(activity, "binding")
        // The stories load asynchronously, so the test waits for a known stub headline.
        assertTrue(waitFor(20) { shownTexts(binding.customFeedRecycler).contains("Liberty win home opener in overtime") })
        // The title shown in the app bar is the menu item's text.
        assertTrue(shownTexts(binding.appbar.root).contains("Sports"))
        assertTrue(StubServer.requests().any { it.contains("api.wtnr.example/api/v1/wtnr/feed/sports") })
    }
}
