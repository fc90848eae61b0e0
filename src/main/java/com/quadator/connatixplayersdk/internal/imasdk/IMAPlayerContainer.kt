/*
 * Hosts an ad video view and an empty frame for ad UI, and exposes a VideoAdPlayer that the IMA
 * SDK drives. Ads are queued in load order, and only the head of the queue is loaded into the
 * player. stopAd removes the head and loads the next ad. Playback events come back from the video
 * view through the delegate methods and are forwarded to every registered IMA callback, always for
 * the queue head. A timer reports progress while an ad plays.
 */
package com.quadator.connatixplayersdk.internal.imasdk

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

internal class IMAPlayerContainer : RelativeLayout, IMAAdVideoViewDelegate {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    var videoAdPlayer: VideoAdPlayer? = null
        private set
    var adUIContainer: ViewGroup? = null
        private set
    var delegate: WeakReference<IMAPlayerContainerDelegate> = WeakReference(null)

    private var videoPlayer: IMAAdVideoView? = null
    /**
     * Queue of loaded ads. Index 0 is the one in the player and the one named in every callback.
     */
    private var adMediaInfos: MutableList<AdMediaInfo> = mutableListOf()
    /**
     * IMA callbacks, notified in registration order. A callback added twice is notified twice.
     */
    private val adCallbacks: MutableList<VideoAdPlayerCallback> = mutableListOf()

    /**
     * Position in milliseconds, captured by savePosition and sought by restorePosition. It is
     * reset to 0 in init.
     */
    private var savedAdPosition: Int = 0
    private var timer: Timer? = null

    /**
     * Stored on the delegate rather than here. It reads false when no delegate is attached, and
     * writes are then dropped.
     */
    private var isAdDisplayed: Boolean
        get() = delegate.get()?.imaPlayerContainerIsAdDisplayed ?: false
        set(value) {
            delegate.get()?.imaPlayerContainerIsAdDisplayed = value
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        init()
    }

    /**
     * Does nothing while a timer exists. The first report comes 250 ms after playAd and then every
     * 250 ms, on the timer's own thread.
     */
    private fun startTracking() {
        if (timer != null) return
        timer = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                adCallbacks.forEach { adCallback ->
                    val progress = videoAdPlayer?.adProgress
                    if (progress != null) {
                        // first() throws on an empty queue, for example after stopAd removed the
                        // last ad. The exception is caught and logged so the other callbacks still
                        // run.
                        try {
                            adCallback.onAdProgress(adMediaInfos.first(), progress)
                        } catch (exception: Exception) {
                            Logger.log(LogLevel.ERROR, TAG, "IMA with no AdMediaInfo: ${exception.message}")
                        }
                    }
                }
            }
        }
        timer?.schedule(timerTask, 250, 250)
    }

    /**
     * A cancelled Timer cannot be rescheduled, so it is dropped and startTracking creates a new
     * one.
     */
    private fun stopTracking() {
        timer?.cancel()
        timer = null
    }

    /**
     * The video view is added first and the ad UI frame after it, so the frame draws on top. Both
     * fill the container.
     */
    private fun init() {
        this.setBackgroundColor(Color.BLACK)
        savedAdPosition = 0
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.addRule(CENTER_HORIZONTAL, TRUE)
        params.addRule(CENTER_VERTICAL, TRUE)
        videoPlayer = IMAAdVideoView(context)
        videoPlayer?.delegate = WeakReference(this)
        videoPlayer?.layoutParams = params
        videoPlayer?.let { this.addView(it) }
        val adUILayout = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        adUIContainer = FrameLayout(context)
        (adUIContainer as FrameLayout).layoutParams = adUILayout
        adUIContainer?.let { this.addView(it) }
        videoAdPlayer = object : VideoAdPlayer {

            override fun loadAd(info: AdMediaInfo, api: AdPodInfo) {
                // Only the first queued ad loads a path. Later ads are just appended, and stopAd
                // loads the next one when the current one is stopped.
                if (adMediaInfos.isNotEmpty()) {
                    adMediaInfos.add(info)
                } else {
                    adMediaInfos.add(info)
                    // Clears the flag so the next playAd starts rather than resumes, which makes
                    // the start callbacks fire.
                    isAdDisplayed = false
                    videoPlayer?.setVideoPath(info.url)
                }
            }

            override fun playAd(info: AdMediaInfo) {
                startTracking()
                // On the first play, the flag is set before start so imaAdVideoViewOnStart sees it
                // true and sends onPlay. Later plays resume and send onResume.
                if (isAdDisplayed) {
                    videoPlayer?.resume()
                } else {
                    isAdDisplayed = true
                    videoPlayer?.start()
                }
            }

            override fun pauseAd(info: AdMediaInfo) {
                stopTracking()
                videoPlayer?.pause()
            }

            // Example: with a queue of [A, B], stopAd(A) leaves [B], clears the flag and loads B's
            // path, which then waits for playAd. With no next ad, the player just stops.
            override fun stopAd(info: AdMediaInfo) {
                stopTracking()
                adMediaInfos.remove(info)
                videoPlayer?.stopPlayback()
                adMediaInfos.firstOrNull()?.let { next ->
                    isAdDisplayed = false
                    videoPlayer?.setVideoPath(next.url)
                }
            }

            // Does nothing; clearResources drops the references itself.
            override fun release() {
            }

            override fun addCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
                adCallbacks.add(videoAdPlayerCallback)
            }

            override fun removeCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
                adCallbacks.remove(videoAdPlayerCallback)
            }

            // Reports position and duration in milliseconds only while an ad is displayed and its
            // duration is known, such as 5000 of 30000. Otherwise it reports not ready.
            override fun getAdProgress(): VideoProgressUpdate {
                val videoDuration = videoPlayer?.duration ?: 0
                val videoPosition = videoPlayer?.currentPosition ?: 0
                return if (isAdDisplayed && (videoDuration > 0)) {
                    VideoProgressUpdate(videoPosition.toLong(), videoDuration.toLong())
                } else {
                    VideoProgressUpdate.VIDEO_TIME_NOT_READY
                }
            }

            override fun getVolume(): Int {
                return videoPlayer?.getVolume() ?: 0
            }

        }
    }

    /**
     * Acts only while an ad is displayed, as does restorePosition.
     */
    fun savePosition() {
        if (isAdDisplayed) {
            savedAdPosition = videoPlayer?.currentPosition ?: 0
        }
    }

    fun restorePosition() {
        if (isAdDisplayed) {
            videoPlayer?.seekTo(savedAdPosition)
        }
    }

    fun setVolume(volume: Float) {
        videoPlayer?.setVolume(volume)
    }

    /**
     * Empties the queue and callbacks and removes child views. Afterwards the player and video
     * view are null, so later calls on a retained player object do nothing.
     */
    fun clearResources() {
        adCallbacks.clear()
        adMediaInfos.clear()
        videoAdPlayer?.release()
        this.removeAllViews()
        adUIContainer = null
        videoAdPlayer = null
        videoPlayer = null
        stopTracking()
    }

    /**
     * Starts while no ad is marked displayed are not forwarded. Pause, resume and error below use
     * the same guard.
     */
    override fun imaAdVideoViewOnStart() {
        if (isAdDisplayed) {
            for (adVideoCallback in adCallbacks) {
                try {
                    adVideoCallback.onPlay(adMediaInfos.first())
                } catch (exception: Exception) {
                    Logger.log(LogLevel.ERROR, TAG, "IMA with no AdMediaInfo: ${exception.message}")
                }

            }
        }
    }

    override fun imaAdVideoViewOnPause() {
        if (isAdDisplayed) {
            for (adVideoCallback in adCallbacks) {
                try {
                    adVideoCallback.onPause(adMediaInfos.first())
                } catch (exception: Exception) {
                    Logger.log(LogLevel.ERROR, TAG, "IMA with no AdMediaInfo: ${exception.message}")
                }
            }
        }
    }

    override fun imaAdVideoViewOnResume() {
        if (isAdDisplayed) {
            for (adVideoCallback in adCallbacks) {
                try {
                    adVideoCallback.onResume(adMediaInfos.first())
                } catch (exception: Exception) {
                    Logger.log(LogLevel.ERROR, TAG, "IMA with no AdMediaInfo: ${exception.message}")
                }
            }
        }
    }

    override fun imaAdVideoViewOnError() {
        if (isAdDisplayed) {
            for (adVideoCallback in adCallbacks) {
                try {
                    adVideoCallback.onError(adMediaInfos.first())
                } catch (exception: Exception) {
                    Logger.log(LogLevel.ERROR, TAG, "IMA with no AdMediaInfo: ${exception.message}")
                }
            }
        }
    }

    /**
     * Completion while no ad is marked displayed is reported as content complete instead of ad
     * ended.
     */
    override fun imaAdVideoViewOnComplete() {
        if (isAdDisplayed) {
            for (adVideoCallback in adCallbacks) {
                try {
                    adVideoCallback.onEnded(adMediaInfos.first())
                } catch (exception: Exception) {
                    Logger.log(LogLevel.ERROR, TAG, "IMA with no AdMediaInfo: ${exception.message}")
                }
            }
        } else {
            for (adVideoCallback in adCallbacks) {
                adVideoCallback.onContentComplete()
            }
        }
    }

}

/**
 * Tag used for logging events in the IMA container
 */
private const val TAG = "IMAPlayerContainer"
