/*
 * Plays a stream from StubServer in a real ExoPlayer and checks an ExoVideoProgressTracker
 * subclass that carries a percentage trigger and a remaining-time trigger. Each trigger must fire
 * once per video, and again after onVideoStarted announces a new video. The triggers append to a
 * shared list under its lock because they may be called from a thread other than the test's.
 */
package com.torneren.android.app.videoplayer.progresstracking

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.torneren.android.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ExoVideoProgressTrackerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun eachTriggerFiresOncePerVideoAtItsPoint() {
        StubServer.start()
        val player = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        val fired = mutableListOf<String>()
        val tracker = object : ExoVideoProgressTracker(player, 100L) {
            override val triggers: List<VideoProgressTrigger> = listOf(
                PercentageTrigger(0.25f) { synchronized(fired) { fired.add("25%") } },
                RemainingTimeTrigger(1000L) { synchronized(fired) { fired.add("last second") } }
            )
        }
        player.setMediaItem(MediaItem.fromUri("https://media.wtnr.example/video/6f1c2a9e-1003-4b7e-9d0a-5c3b2a1f0e03/index.m3u8"))
        player.prepare()
        player.play()
        tracker.start()
        tracker.onVideoStarted(false, null)
        assertTrue(waitFor(10) { player.playbackState == Player.STATE_ENDED })
        // The condition is never true, so this always waits its full second; any repeated firing
        // would land in the list before the count is checked.
        waitFor(1) { false }
        assertEquals(listOf("25%", "last second"), synchronized(fired) { fired.toList() })

        tracker.onVideoStarted(false, null) // a new video re-arms both triggers
        waitFor(1) { false }
        // The player still sits at its end, so both points are already passed when the triggers
        // are re-armed, and each fires exactly once more within the wait.
        assertEquals(listOf("25%", "last second", "25%", "last second"), synchronized(fired) { fired.toList() })
        tracker.stop()
        player.release()
    }
}
