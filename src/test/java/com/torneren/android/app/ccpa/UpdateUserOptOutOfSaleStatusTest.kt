/*
 * Runs UpdateUserOptOutOfSaleStatus for two device ids against StubServer. It checks that the
 * repository's GPP string and the IAB string in default shared preferences follow the stub's
 * answer for each id. The request log confirms the device id is sent as a query parameter.
 */
package com.torneren.android.app.ccpa

import androidx.preference.PreferenceManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class UpdateUserOptOutOfSaleStatusTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theCloudFunctionsAnswerForTheDeviceSetsThePrivacyStringsTheAdsRead() = runBlocking {
        StubServer.start()
        val repository = GlobalContext.get().get<CCPARepository>()
        // These are the default preferences the ad code reads, opened through androidx
        // PreferenceManager with the application context.
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

        UpdateUserOptOutOfSaleStatus("device-that-did-not-opt-out", repository).execute()
        assertEquals("DBABLA~BVQqAAAAAWA" to "1YNY", repository.getGPPUSPrivacyString() to prefs.getString("IABUSPrivacy_String", null))

        // The opt-out run comes second, so the test also shows the values stored by the first run
        // being replaced.
        UpdateUserOptOutOfSaleStatus("ccpa-optout-device", repository).execute()
        assertEquals("DBABLA~BVQVAAAAAWA" to "1YYY", repository.getGPPUSPrivacyString() to prefs.getString("IABUSPrivacy_String", null))
        // The whole request list is the failure message, so a failure shows what was actually
        // requested.
        assertTrue(StubServer.requests().toString(), StubServer.requests().contains("GET ccpa.wtnr.example/dp?coreappand=ccpa-optout-device"))
    }
}
