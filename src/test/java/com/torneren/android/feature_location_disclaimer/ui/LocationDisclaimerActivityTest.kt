/*
 * Checks the location disclaimer gate. With both location permissions granted and no disclaimer
 * version accepted yet, building SettingsActivity must at once start LocationDisclaimerActivity.
 * That activity's only fragment shows the disclaimer text. Agreeing must store version 1, make
 * LocationDisclaimerManager report acceptance, and finish the activity.
 */
package com.torneren.android.feature_location_disclaimer.ui

import android.Manifest
import com.torneren.android.app.feature_location_disclaimer.databinding.FragmentLocationDisclaimerUpdateBinding
import com.torneren.android.app.feature_settings.ui.SettingsActivity
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.location.LocationDisclaimerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class LocationDisclaimerActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aDisclaimerNotYetAcceptedOpensOverTheNextScreenAndAgreeingRecordsIt() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Granting both permissions first means the redirect asserted below comes from the
        // disclaimer state.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Precondition: the run must begin with no accepted disclaimer, or the redirect would not
        // happen.
        assertFalse(LocationDisclaimerManager.hasUserAcceptedDisclaimer)

        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // Read from the application shadow; the started intent is captured there too.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LocationDisclaimerActivity::class.java.name, next.component!!.className)

        val disclaimer = Robolectric.buildActivity(LocationDisclaimerActivity::class.java, next).setup().get()
        // Runs the posted main-thread work so the fragment and its view exist before they are
        // read.
        ShadowLooper.idleMainLooper()
        // single() throws on zero or several fragments, so this also checks that exactly one was
        // added.
        val fragment = disclaimer.supportFragmentManager.fragments.single() as LocationDisclaimerUpdateFragment
        val b = FragmentLocationDisclaimerUpdateBinding.bind(fragment.requireView())
        assertTrue(b.locationUpdateDisclaimerTV.text.startsWith("WTNR uses your location"))

        b.locationUpdateAgreeBt.performClick()
        // Lets the click's posted work finish before the stored version and the finishing state
        // are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(1, SharedPrefsUtils.agreedToLocationDisclaimerVersion)
        assertTrue(LocationDisclaimerManager.hasUserAcceptedDisclaimer && disclaimer.isFinishing)
    }
}
