/*
 * Opens the settings screen the way the drawer does. It looks up the config's settings-type menu
 * item and hands it to DeeplinkSolver from a bare activity, then builds SettingsActivity from the
 * intent that was started. It checks the station contacts and the privacy and tip links through
 * the intents they start. It also checks that the autoplay switch and the hidden version-label
 * taps change the shared Koin singletons. The order matters: every click is followed by idling the
 * main looper before its result is read.
 */
package com.torneren.android.app.feature_settings.ui

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.config.MenuType
import com.torneren.android.app.application.Application
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.feature_settings.databinding.ActivitySettingsBinding
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.MenuItemFinder
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun settingsMenuItemShowsTheStationsContactsAndItsSwitchesTakeEffect() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication() as Application
        val koin = GlobalContext.get()
        // Picks the first menu entry of type settings from the config the application loaded.
        val item = MenuItemFinder.getFirstMenuItemOfType(app.appConfig?.menu, MenuType.settings)
        // A plain activity is enough to launch from; its shadow records the intent the solver
        // starts.
        val drawer = Robolectric.buildActivity(Activity::class.java).setup().get()
        // handleMenuItem must report that it handled the item, or there is no intent to build the
        // screen from.
        assertTrue(koin.get<DeeplinkSolver>().handleMenuItem(drawer, item))
        // Building from the captured intent gives the screen whatever extras the deeplink path
        // set.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(drawer).nextStartedActivity).setup().get()
        // Runs pending main-thread work so views filled after setup are populated before they are
        // read.
        ShadowLooper.idleMainLooper()
        // Binds to the inflated root, which is the first child of the platform content frame.
        val b = ActivitySettingsBinding.bind((settings.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))

        assertTrue(b.callStationBt.text.contains("+12125550100"))
        assertEquals("Your Privacy Choices", b.ccpaTv.text.toString())
        // the privacy page leaves the app for the browser, with the device id
        b.ccpaTv.performClick()
        ShadowLooper.idleMainLooper()
        val privacy = shadowOf(settings).nextStartedActivity
        assertTrue(privacy.dataString, privacy.dataString!!.startsWith("https://privacy.wtnr.example/privacy-rights/android?coreappand="))
        // Nothing registered in this test environment resolves the intent, so the link is not
        // handled by an activity inside the app.
        assertNull(app.packageManager.resolveActivity(privacy, 0))

        b.sendTipsBt.performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity pops the queue, so this is the tip intent and not the privacy one
        // read above.
        val tip = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, tip.action)
        // EXTRA_EMAIL holds a String array, so the address is compared as a one-element array.
        assertArrayEquals(arrayOf("newstips@wtnr.example"), tip.getStringArrayExtra(Intent.EXTRA_EMAIL))

        val autoplay = koin.get<ArticleDetailSettings>()
        // The value is recorded before the click, so the test passes whichever way the switch
        // starts.
        val before = autoplay.isAutoplayVideoEnabled
        b.autoplaySwitch.performClick()
        assertNotEquals(before, autoplay.isAutoplayVideoEnabled)

        // the hidden API-mode switch: eight taps on the version label move prod to stage
        repeat(8) { b.versionLabelTv.performClick() }
        ShadowLooper.idleMainLooper()
        assertEquals("stage", koin.get<ApiModeStore>().apiMode)
        // The on-screen server label must show the same mode the store now holds.
        assertEquals("stage", b.serverValueTv.text.toString())
    }
}
