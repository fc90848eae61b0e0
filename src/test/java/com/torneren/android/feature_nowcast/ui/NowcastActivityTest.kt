/*
 * Checks that tapping the "Live: WTNR News at 6" card in the main feed starts NowcastActivity. Its
 * exo_fragment player must hold a live nowcast item whose URL has hlsver=6, and that URL must have
 * been requested from StubServer. Once offline, the same tap must start nothing.
 */
package com.torneren.android.feature_nowcast.ui

import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.feature_nowcast.R
import com.torneren.android.idle
import com.torneren.android.setOnline
import com.torneren.android.shownTexts
import com.torneren.android.tap
import com.torneren.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NowcastActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theNowcastCardOpensTheLiveStreamNamedByTheHeaderAndNotOffline() {
        StubServer.start()
        setOnline(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Waits up to 10 for the card to be shown before tapping it.
        assertTrue(waitFor(10) { "Live: WTNR News at 6" in main.shownTexts() })
        main.tap("Live: WTNR News at 6")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(NowcastActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(NowcastActivity::class.java, intent).setup().get()
        idle(3)
        // Reads the player back from the fragment to see what it was handed, not just which screen
        // opened.
        val player = activity.supportFragmentManager.findFragmentById(R.id.exo_fragment) as PlayerAdapter
        val item = player.getCurrentPlaylistItem()!!
        assertEquals("https://media.wtnr.example/live/index.m3u8?hlsver=6", item.url)
        assertTrue(item.isLive && item.isNowcast)
        // A logged request for the URL shows the player fetched it, not only that the item holds
        // it.
        assertTrue(StubServer.requests().any { it.contains("media.wtnr.example/live/index.m3u8?hlsver=6") })

        setOnline(false)
        main.tap("Live: WTNR News at 6")
        // nextStartedActivity removes the intent it returns, and the first one was taken above. So
        // null here means the second tap started nothing.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
