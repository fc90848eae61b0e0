/*
 * Tests the quiet-hours flow of the push settings screen. Turning the switch on opens a time-range
 * picker dialog, and setting a range writes QuietModePushSettings. NotificationCreator consults
 * those settings before it posts a notification. Koin is stopped after each test, so every test's
 * Application gets a fresh settings object.
 */
package com.torneren.android.app.feature_settings.ui.push

import android.app.Notification
import android.app.NotificationManager
import com.torneren.android.app.feature_settings.databinding.ActivityPushSettingsBinding
import com.torneren.android.app.feature_settings.databinding.TimePickerDialogBinding
import com.torneren.android.app.utils.QuietModePushSettings
import com.torneren.android.app.utils.notification.NotificationCreationRequest
import com.torneren.android.app.utils.notification.NotificationCreator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PushSettingsActivityTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Returns the current time shifted by whole hours, formatted HH:mm as the settings store it;
     * at 14:05, hhmm(-1) is "13:05", and Calendar rolls the day over past midnight.
     */
    private fun hhmm(hoursFromNow: Int) = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, hoursFromNow) }
        .let { String.format("%02d:%02d", it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)) }

    @Test
    fun quietHoursPickedInPushSettingsHoldBackNotificationsOnlyInsideTheirRange() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(PushSettingsActivity::class.java).setup().get()
        val b = ActivityPushSettingsBinding.bind(screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        // Turning the switch on shows the picker dialog, which is found by its tag once the main
        // looper has run.
        b.pushQuietModeSwitch.performClick()
        ShadowLooper.idleMainLooper()
        val picker = screen.supportFragmentManager.findFragmentByTag("TIME_RANGE_PICKER") as TimeRangePickerDialog
        val p = TimePickerDialogBinding.bind(picker.requireView())
        val now = Calendar.getInstance()
        // Adding 23 modulo 24 goes back one hour without going negative: at hour 0 it gives 23, so
        // the range from one hour back to one hour ahead always contains now.
        p.startTimePicker.hour = (now.get(Calendar.HOUR_OF_DAY) + 23) % 24
        p.startTimePicker.minute = now.get(Calendar.MINUTE)
        p.endTimePicker.hour = (now.get(Calendar.HOUR_OF_DAY) + 1) % 24
        p.endTimePicker.minute = now.get(Calendar.MINUTE)
        p.bSetTimeRange.performClick()
        ShadowLooper.idleMainLooper()

        val quiet = GlobalContext.get().get<QuietModePushSettings>()
        assertTrue(quiet.pushQuietModeEnabled && b.pushQuietModeSwitch.isChecked)
        assertEquals(hhmm(-1) to hhmm(1), quiet.startTimePush to quiet.endTimePush)

        val creator = NotificationCreator(app)
        fun push(text: String) = creator.showNotificationIfSettingsAllow(
            NotificationCreationRequest.create("new_notif_chan_general", "WTNR", "WTNR", text))
        // The current time lies inside the range, so this notification is held back.
        push("inside quiet hours")
        // The range now starts an hour from now, so the current time falls outside it.
        quiet.startTimePush = hhmm(1)
        quiet.endTimePush = hhmm(2)
        push("after quiet hours")
        // With quiet mode off the next push is posted even though the range again covers now.
        quiet.pushQuietModeEnabled = false
        quiet.startTimePush = hhmm(-1)
        push("quiet hours off")

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waits up to 50 × 100 ms for two notifications to appear before comparing them.
        repeat(50) { if (manager.allNotifications.size < 2) Thread.sleep(100) }
        assertEquals(setOf("after quiet hours", "quiet hours off"),
            manager.allNotifications.map { it.extras.getString(Notification.EXTRA_TEXT) }.toSet())
    }

    @Test
    fun theQuietHoursPickerOutlivesAScreenTurnAndSetsTheRange() {
        val controller = Robolectric.buildActivity(PushSettingsActivity::class.java).setup()
        ActivityPushSettingsBinding.bind(controller.get().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
            .pushQuietModeSwitch.performClick()
        ShadowLooper.idleMainLooper()
        // recreate destroys and rebuilds the activity; the picker is then looked up in the new
        // activity's fragment manager, so the dialog has to survive the rebuild.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val picker = controller.get().supportFragmentManager.findFragmentByTag("TIME_RANGE_PICKER") as TimeRangePickerDialog
        val p = TimePickerDialogBinding.bind(picker.requireView())
        // Only the start time is changed; the end keeps whatever the picker already shows.
        p.startTimePicker.hour = 22
        p.startTimePicker.minute = 30
        p.bSetTimeRange.performClick()
        ShadowLooper.idleMainLooper()
        val quiet = GlobalContext.get().get<QuietModePushSettings>()
        assertTrue(quiet.pushQuietModeEnabled)
        assertEquals("22:30", quiet.startTimePush)
    }
}
