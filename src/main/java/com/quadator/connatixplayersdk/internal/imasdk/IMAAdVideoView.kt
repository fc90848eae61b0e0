/*
 * A VideoView that plays one ad file and reports start, pause, resume, error and completion to a
 * weakly held delegate. It starts transparent and muted, and an info event makes it visible. Once
 * prepared, the player is captured in a callback that later volume changes go through. Completion
 * and error listeners are installed internally, and setting them from outside throws.
 */
package com.quadator.connatixplayersdk.internal.imasdk

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.VideoView
import java.lang.ref.WeakReference

internal class IMAAdVideoView : VideoView {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    var delegate: WeakReference<IMAAdVideoViewDelegate> = WeakReference(null)

    private var setVolumeCallback: ((Float) -> Unit)? = null

    private fun init() {
        alpha = 0f
        val view = this
        // Resets the player and reattaches the surface so the same view can load the next ad path.
        super.setOnCompletionListener(MediaPlayer.OnCompletionListener { mediaPlayer ->
            mediaPlayer.reset()
            mediaPlayer.setDisplay(holder)
            delegate.get()?.run { imaAdVideoViewOnComplete() }
        })
        // Notifies the delegate only when what is not -38 and extra is non-zero. Returning true
        // marks every error as handled, so MediaPlayer does not follow it with a completion event.
        super.setOnErrorListener(MediaPlayer.OnErrorListener { _, what, extra ->
            if (what != -38 && extra != 0) {
                delegate.get()?.run { imaAdVideoViewOnError() }
            }
            true
        })
        super.setOnPreparedListener(MediaPlayer.OnPreparedListener { player ->
            player.setVolume(0f, 0f)
            player.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                    return if (what == 3) {
                        view.alpha = 1f
                        true
                    } else {
                        false
                    }
                }
            })
            setVolumeCallback = { f: Float ->
                try { player.setVolume(f, f) } catch (_: Exception) {}
            }
        })
    }

    override fun start() {
        super.start()
        delegate.get()?.run { imaAdVideoViewOnStart() }
    }

    /**
     * Calls super.start instead of the base resume, so playback continues in the current player
     * and only the resume callback fires, not the start one.
     */
    override fun resume() {
        super.start()
        delegate.get()?.run { imaAdVideoViewOnResume() }
    }

    override fun pause() {
        super.pause()
        delegate.get()?.run { imaAdVideoViewOnPause() }
    }

    override fun setOnCompletionListener(l: MediaPlayer.OnCompletionListener?) {
        throw UnsupportedOperationException()
    }

    override fun setOnErrorListener(l: MediaPlayer.OnErrorListener?) {
        throw UnsupportedOperationException()
    }

    /**
     * Returns the music stream volume as a percentage. For example, 7 of a max of 15 gives 46.67,
     * which truncates to 46. A missing AudioManager or a non-positive max gives 0.
     */
    fun getVolume(): Int {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return if (audio != null) {
            val maxValue = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
            if (maxValue <= 0) {
                0
            } else {
                ((audio.getStreamVolume(AudioManager.STREAM_MUSIC) / maxValue) * 100.0f).toInt()
            }
        } else {
            0
        }
    }

    /**
     * Before preparation there is no callback, so the call retries every 200 ms on the main looper
     * until one exists. Each call keeps its own retry chain.
     */
    fun setVolume(volume: Float) {
        this.setVolumeCallback?.let { it(volume) } ?: run {
            val view = this
            Handler(Looper.getMainLooper()).postDelayed({
                if (view.setVolumeCallback == null) {
                    view.setVolume(volume)
                } else {
                    view.setVolumeCallback?.let { it(volume) }
                }
            }, 200)
        }
    }

}
