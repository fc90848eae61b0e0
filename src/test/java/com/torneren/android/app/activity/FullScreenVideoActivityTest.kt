/*
 * Drives the full-screen video screen with Robolectric's main looper paused, so playback moves
 * only when the test idles or waits. An intent carrying itemId 1003 must fetch that item from the
 * stub server, request a preroll ad tag, play the item from near its start, then add
 * recommendations to the playlist and advance to them. An intent without the extra must finish the
 * activity.
 */
package com.torneren.android.app.activity

import android.content.Intent
import com.elnefen.magnumapi.network.model.content.DetailContent
import androidx.media3.exoplayer.ima.ImaAdsLoader
import com.torneren.android.app.R
import com.torneren.android.app.videoplayer.fragment.HTVChromecastVideoPlayerFragment
import com.torneren.android.idle
import com.torneren.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FullScreenVideoActivityTest {

    /**
     * Stopping Koin after each test means every test begins with no Koin context running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aVideoByIdPlaysItsPrerollAndOnIntoItsRecommendationsAndNoIdCloses() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FullScreenVideoActivity::class.java).putExtra("itemId", 1003)
        val activity = Robolectric.buildActivity(FullScreenVideoActivity::class.java, intent).setup().get()
        val player = activity.supportFragmentManager.findFragmentById(R.id.exo_fragment) as HTVChromecastVideoPlayerFragment
        // Both conditions must hold at the same moment: the player is playing, and its position is
        // between 1 and 1500, so playback has started but has barely progressed.
        assertTrue(waitFor(10) { player.isPlaying && player.currentPosition in 1..1500 })
        assertTrue(StubServer.requests().any { it.contains("/api/v1/wtnr/content/1003") })
        assertTrue(ImaAdsLoader.getRequestedAdTags().isNotEmpty())
        assertEquals(1003, (player.getCurrentPlaylistItem()!!.sourceContent as DetailContent).coid)
        // After idle(1), the position must be past the value sampled here, so the player is really
        // advancing and not only flagged as playing.
        val position = player.currentPosition
        idle(1)
        assertTrue(player.currentPosition > position)

        // A playlist longer than one means entries were added after the requested item; the next
        // line ties them to requests made to the recommendation host.
        assertTrue(waitFor(10) { player.currentPlaylist.size > 1 })
        assertTrue(StubServer.requests().any { it.contains("cream.wtnr.example") })
        // Index 1 is the first added entry. The allowance here is larger because the whole first
        // item has to play out first.
        assertTrue(waitFor(20) { player.getCurrentPlaylistIndex() == 1 }) // the first one ended

        // With no itemId extra, the activity must finish during setup rather than show an empty
        // player.
        val noId = Robolectric.buildActivity(FullScreenVideoActivity::class.java,
            Intent(app, FullScreenVideoActivity::class.java)).setup().get()
        assertTrue(noId.isFinishing)
    }
}
