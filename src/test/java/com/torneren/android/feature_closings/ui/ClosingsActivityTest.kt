/*
 * Launches ClosingsActivity through Navigator and checks its list and search filter against the
 * four closings StubServer serves. The tests cover the full list with letter headers,
 * case-insensitive filtering by name, an empty result, and restoring the grouped list when the
 * text is cleared. They also check that a filter survives recreate. Views are reached through the
 * activity's private binding field.
 */
package com.torneren.android.feature_closings.ui

import com.torneren.android.app.utils.Navigator
import com.torneren.android.feature_closings.databinding.ActivityClosingsBinding
import com.torneren.android.field
import com.torneren.android.idle
import com.torneren.android.waitFor
import com.torneren.android.launchedBy
import com.torneren.android.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ClosingsActivityTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The expected display order. Their first letters A, B, B and C form three letter groups.
     */
    private val names = listOf("Abbott Elementary School", "Brookside Academy", "Bridgeview Senior Center", "Chelsea Public Library")

    private fun open(): ActivityController<ClosingsActivity> {
        StubServer.start()
        // launchedBy captures the intent Navigator would start, so the screen opens the same way
        // the app opens it.
        val intent = launchedBy { Navigator.startClosingsActivity(it) }
        return Robolectric.buildActivity(ClosingsActivity::class.java, intent).setup()
    }

    private fun ActivityController<ClosingsActivity>.binding(): ActivityClosingsBinding = field(get(), "binding")

    /**
     * Keeps only the four closing names, dropping header rows and any other shown text, so
     * comparisons cover just the names and their order.
     */
    private fun ActivityClosingsBinding.shownNames() = shownTexts(closingsRecyclerView).filter { it in names }

    @Test
    fun listsTheClosingsAndFiltersThemByTheTypedText() {
        val controller = open()
        val binding = controller.binding()
        assertTrue(waitFor(20) { binding.shownNames() == names })
        assertEquals("Search for a school, church or business", binding.closingsSearchET.hint)

        binding.closingsSearchET.setText("brook")
        assertTrue(waitFor(20) { binding.shownNames() == listOf("Brookside Academy") })

        // Turning the screen keeps the filtered list.
        controller.recreate()
        // Idling lets the recreated screen restore its state and rebind the list before the new
        // binding is read.
        idle(5)
        assertEquals(listOf("Brookside Academy"), controller.binding().shownNames())
    }

    @Test
    fun filterMatchesNamesIgnoringCaseAndEmptyTextRestoresTheLetterGroups() {
        val binding = open().binding()
        assertTrue(waitFor(20) { binding.shownNames() == names })
        // Counted while unfiltered, so this includes the letter header rows.
        val withHeaders = binding.closingsRecyclerView.adapter!!.itemCount

        // Names only, any case, no letter headers: "ar" is in "Elementary" and "Library".
        binding.closingsSearchET.setText("AR")
        // Exactly two rows means no header rows are shown while text is typed.
        assertTrue(waitFor(20) { binding.closingsRecyclerView.adapter!!.itemCount == 2 })
        assertEquals(listOf("Abbott Elementary School", "Chelsea Public Library"), binding.shownNames())
        binding.closingsSearchET.setText("zzz")
        assertTrue(waitFor(20) { binding.closingsRecyclerView.adapter!!.itemCount == 0 })
        binding.closingsSearchET.setText("")
        assertTrue(waitFor(20) { binding.closingsRecyclerView.adapter!!.itemCount == withHeaders && binding.shownNames() == names })
        // Four names plus headers for A, B and C gives 4 + 3 = 7 rows.
        assertEquals(names.size + 3, withHeaders)
    }
}
