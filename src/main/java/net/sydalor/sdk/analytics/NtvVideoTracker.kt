/*
 * Listens to one video ad's player and fires tracking keys through TrackableEventNotifier. Each
 * progress mark in the ad's tracking data fires once as playback passes it. The set of fired marks
 * is cleared when the video finishes, so a replay fires them again. A play clock runs from Play
 * until Pause or Finished and adds up the time played, which fireTimeOnContent records. The ad is
 * held weakly, so once it has been collected, tracking keys no longer fire.
 */
package net.sydalor.sdk.analytics

import android.os.SystemClock
import b.p_2
import com.sydalor.core.Log
import java.lang.ref.WeakReference
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.video.VideoEventListener
import net.sydalor.sdk.video.VideoPlaybackError
import net.sydalor.sdk.video.VideoPlayer
import net.sydalor.sdk.video.VideoState

/**
 * Turns a video ad's player events into tracking keys: the progress keys of the ad's tracking data
 * (by percent of the video played), pause, resume and fullscreen changes, and keeps the time spent
 * playing the content.
 */
internal class NtvVideoTracker(adData: NtvAdData, private val player: p_2) : VideoEventListener {

    enum class TimeOnContentType { Total }

    private val adRef = WeakReference(adData)
    /**
     * Marks fired so far in this play-through, stored as the mark string as written, such as
     * "25%".
     */
    private val firedProgress = mutableSetOf<String>()
    private var lastState: VideoState? = null
    /**
     * elapsedRealtime at the moment the current stretch of playing began; null while not playing.
     */
    private var playStartedAt: Long? = null
    private var playedMs = 0L

    /** Time on content last reported, in ms. */
    var reportedTimeOnContentMs = 0L
        private set

    /** Hands [keys] to every trackable, with the ad's tracking key definitions. */
    fun fireTrackingKeys(keys: List<String>, adData: NtvAdData?) {
        val ad = adData ?: return
        // Nothing fires when the ad or its tracking map is missing, or when no keys are given.
        val trackingKeys = ad.videoTracking?.map ?: return
        if (keys.isEmpty()) return
        TrackableEventNotifier.notifyVideoKeys(keys, trackingKeys, ad)
    }

    /** Reports the time played so far plus [extraMs]. */
    fun fireTimeOnContent(extraMs: Int, type: TimeOnContentType) {
        stopClock()
        // extraMs adds time the clock has not counted. For example, 12000 played plus 500 extra
        // records 12500.
        val total = playedMs + extraMs
        // A total of zero, or the same total as last time, is not recorded again, so a second call
        // with no new play time changes nothing.
        if (total <= 0L || total == reportedTimeOnContentMs) return
        reportedTimeOnContentMs = total
        Log.debug("Video time on content ($type): $total ms for ad ${adRef.get()?.adID}")
    }

    private fun stopClock() {
        // Adds the running stretch. A start at 5000 and a stop at 8000 adds 3000 ms.
        playStartedAt?.let { playedMs += SystemClock.elapsedRealtime() - it }
        playStartedAt = null
    }

    private fun fireProgress(percent: Long) {
        val progress = adRef.get()?.videoTracking?.progress?.content ?: return
        for ((mark, keys) in progress) {
            // A mark that is not a whole number once its trailing % signs are removed is skipped.
            val markPercent = mark.trimEnd('%').toIntOrNull() ?: continue
            // Every unfired mark at or below the current percent fires here, so a jump from 10 to
            // 80 fires 25%, 50% and 75% together. add returns false for a mark that has already
            // fired.
            if (markPercent <= percent && firedProgress.add(mark)) {
                fireTrackingKeys(keys, adRef.get())
            }
        }
    }

    override fun onVideoLoaded(player: VideoPlayer) {}

    override fun onVideoProgress(progress: Long, player: VideoPlayer) {
        val duration = this.player.u()
        // Scaled to a whole percent by integer division against the value read from this tracker's
        // own player, not the listener argument. A value of 0 or less fires nothing. For example,
        // progress 4500 against 18000 gives 25.
        if (duration > 0) fireProgress(progress * 100 / duration)
    }

    override fun onVideoStateChange(state: VideoState, player: VideoPlayer) {
        // A repeated report of the same state is dropped, so a second Play neither touches the
        // clock nor refires anything.
        if (state == lastState) return
        val previous = lastState
        lastState = state
        when (state) {
            VideoState.Play -> {
                // An existing start time is kept, so a clock that is already running is not reset.
                if (playStartedAt == null) playStartedAt = SystemClock.elapsedRealtime()
                // resume fires only when playback comes straight from Pause, not on the first Play
                // or a Play after Finished.
                if (previous == VideoState.Pause) fireTrackingKeys(listOf("resume"), adRef.get())
                // Fires any 0% mark as soon as playing starts.
                fireProgress(0)
            }
            VideoState.Pause -> {
                stopClock()
                fireTrackingKeys(listOf("pause"), adRef.get())
            }
            VideoState.Finished -> {
                stopClock()
                // Fires every mark still unfired, even if progress never reported the final
                // percent.
                fireProgress(100)
                fireTimeOnContent(0, TimeOnContentType.Total)
                // A replay tracks its progress again.
                firedProgress.clear()
            }
            else -> Unit
        }
    }

    override fun onVideoError(error: VideoPlaybackError, player: VideoPlayer) {}

    override fun onVideoFullscreen(player: VideoPlayer) {
        fireTrackingKeys(listOf("fullscreen"), adRef.get())
    }

    override fun onVideoExitFullscreen(player: VideoPlayer) {
        fireTrackingKeys(listOf("exitFullscreen"), adRef.get())
    }

    override fun onVideoLearnMore(player: VideoPlayer) {}
}
