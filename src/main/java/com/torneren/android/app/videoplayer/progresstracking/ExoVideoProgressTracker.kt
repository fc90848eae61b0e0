/*
 * Provides a base tracker that polls the player on a fixed interval and fires one-shot progress
 * triggers. A CountdownHelper tick launches a coroutine that reads position, duration, ad and live
 * state on Main. It skips live content, ads and non-positive values, then checks the triggers in a
 * synchronized step. onVideoStarted clears every trigger's wasTriggered flag, so triggers fire
 * again for each new video. The remaining callbacks only log, and subclasses add behaviour by
 * overriding them.
 */
package com.torneren.android.app.videoplayer.progresstracking

import androidx.media3.exoplayer.ExoPlayer
import com.torneren.android.app.utils.CountdownHelper
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.videoplayer.PlaybackInfo
import com.torneren.android.app.videoplayer.PlaylistItem
import com.torneren.android.app.videoplayer.VideoProgressTracker
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

/**
 * With a null checkInterval no countdown is created, so triggers are never evaluated and
 * start/stop only log.
 */
abstract class ExoVideoProgressTracker(
    val player: ExoPlayer,
    checkInterval: Long? = null,
) : VideoProgressTracker, CoroutineScope {
    /**
     * No Job is part of this context, so stop() only halts the countdown. Coroutines that are
     * already launched keep running.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + CoroutineName(LOG_TAG)

    open var currenPlaylistItem: PlaylistItem? = null

    open val triggers: List<VideoProgressTrigger> = emptyList()

    /**
     * Inside the inner lambda, it refers to the tick value passed by onTickAction, not to the
     * interval.
     */
    private val countdownHelper: CountdownHelper? = checkInterval?.let {
        CountdownHelper(
            delayMs = it,
            onTickAction = { getPlaybackInfoAndCheckTriggers(it) }
        )
    }

    override fun start() {
        Timber.tag(LOG_TAG).v("start")
        countdownHelper?.stop()
        // Stopping first turns a repeated start() into a restart instead of a second countdown.
        countdownHelper?.start()
    }

    override fun stop() {
        Timber.tag(LOG_TAG).v("stop")
        countdownHelper?.stop()
    }

    override fun onVideoStarted(isAd: Boolean, playlistItem: PlaylistItem?) {
        Timber.tag(LOG_TAG).v("onVideoStarted. isAd: $isAd")
        currenPlaylistItem = playlistItem
        // Without this reset, a trigger that fired for one video would stay spent for every later
        // video.
        resetRecords()
    }

    override fun onVideoEnded(isAd: Boolean) {
        Timber.tag(LOG_TAG).v("onVideoEnded. isAd: $isAd")
    }

    private fun resetRecords() {
        Timber.tag(LOG_TAG).v("resetRecords")
        triggers.forEach {
            it.wasTriggered = false
        }
    }

    private fun getPlaybackInfoAndCheckTriggers(tick: Int) {
        launch(Dispatchers.Default) {
            val playbackInfo = getCurrentPlaybackInfo()
            // dont process triggers if its a live stream
            // dont process triggers while playing an ad
            if (playbackInfo.isLive || playbackInfo.isPlayingAd) return@launch
            // dont process triggers with zero duration and position
            if (playbackInfo.duration <= 0L || playbackInfo.currentPosition <= 0L) return@launch

            // Reads the overridden list once and passes that snapshot into the synchronized check.
            val triggers = triggers
            processTriggers(triggers, playbackInfo)
        }
    }

    /**
     * ExoPlayer getters are called from its application thread, which this code takes to be Main.
     */
    private suspend fun getCurrentPlaybackInfo() = withContext(Dispatchers.Main) {
        PlaybackInfo(
            isPlayingAd = player.isPlayingAd,
            isLive = player.isCurrentMediaItemDynamic,
            currentPosition = player.contentPosition,
            duration = player.contentDuration,
        )
    }

    // Ticks check on Default threads and can overlap, so the check-then-flag below runs one at a time.
    @Synchronized
    private fun processTriggers(triggers: List<VideoProgressTrigger>, playbackInfo: PlaybackInfo) {
        // Example: a position of 3000 with a duration of 60000 gives 0.05. The guard above keeps
        // the duration positive, so there is no division by zero.
        val percentageWatched = playbackInfo.currentPosition.toFloat() / playbackInfo.duration
        // Example: a position of 50000 with a duration of 60000 leaves 10000 ms. A
        // RemainingTimeTrigger set to 10000 or more fires.
        val timeLeftInMs = playbackInfo.duration - playbackInfo.currentPosition

        // Trigger types other than these two never match, so they never fire.
        triggers
            .filter { !it.wasTriggered }
            .filter {
                (it is PercentageTrigger && percentageWatched >= it.percentage) ||
                        (it is RemainingTimeTrigger && timeLeftInMs <= it.timeLeftInMs)
            }
            .forEach { trigger ->
                trigger.wasTriggered = true
                // The flag is already set before the callback runs, so a trigger whose callback
                // throws is not retried.
                Timber.tag(LOG_TAG).v("triggering $trigger")
                trigger.onTriggered()
            }
    }

    /**
     * Seeking does not reset wasTriggered, so seeking back before a threshold will not fire it
     * again within the same video.
     */
    override fun onSeek(fromTime: Long, toTime: Long) {
        Timber.tag(LOG_TAG).v("onSeek from $fromTime to $toTime")
    }

    override fun onPlayPauseButtonClicked(play: Boolean) {
        Timber.tag(LOG_TAG).v("onPlayPauseButtonClicked. play: $play")
    }

    override fun onPlayerReadyAndResumed() {
        Timber.tag(LOG_TAG).v("onPlayerReadyAndResumed")
    }

    override fun onPlayerReadyAndPaused() {
        Timber.tag(LOG_TAG).v("onPlayerReadyAndPaused")
    }
}
