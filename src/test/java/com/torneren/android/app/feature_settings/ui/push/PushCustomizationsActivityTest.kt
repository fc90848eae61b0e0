/*
 * Opens the alert customization screen through Navigator from a bare activity. It reads the row
 * views straight from the list adapter and checks that they appear in config order. A click on the
 * Sports row must flip the matching entry in the shared UserPushSubscriptionsManager. A click on
 * the Severe Weather row must instead open its own screen.
 */
package com.torneren.android.app.feature_settings.ui.push

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torneren.android.app.feature_settings.databinding.ActivityPushCustomizeBinding
import com.torneren.android.app.feature_severe_weather.SevereWeatherAlertsActivity
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.utils.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushCustomizationsActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun customizeAlertsListsTheConfigsAlertsAndEachRowSwitchesItsSubscription() {
        val settings = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator.startPushCustomizeActivity(settings)
        // The screen is built from the intent Navigator started, so it gets the same extras as a
        // real launch.
        val screen = Robolectric.buildActivity(PushCustomizationsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = ActivityPushCustomizeBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).alertsListview
        // getView with a null convertView makes a fresh row for each position. These rows are what
        // the later clicks act on.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        // Collects the text of every TextView under a view, depth first; a view that is neither a
        // TextView nor a group yields nothing.
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        val names = listOf("Severe Weather", "Breaking News", "Weather Alerts", "Sports")
        // Each row maps to the first expected name found in its texts, so the rows must match the
        // names exactly in order. A row with none of the names throws NoSuchElementException.
        assertEquals(names, rows.map { row -> names.first { it in texts(row) } })

        val subscriptions = GlobalContext.get().get<UserPushSubscriptionsManager>()
        // A function rather than a value, so every call reads the subscription's current state.
        fun sports() = subscriptions.subscriptionsList.first { it.alertsStandardItem.attribute == "sports" }.subscribed
        val before = sports()
        // Index 3 is the Sports row, by the order checked above.
        rows[3].performClick()
        assertNotEquals(before, sports())

        // Row 0, Severe Weather, navigates instead of toggling a subscription.
        rows[0].performClick()
        assertEquals(SevereWeatherAlertsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
