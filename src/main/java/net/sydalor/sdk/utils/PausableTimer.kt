/*
 * Runs a countdown on CountDownTimer ticks every 100 ms that can be cancelled and restarted from
 * the time left. Each resume replaces the InternalTimer with a fresh one for its recorded
 * millisLeft, and pause cancels it. The paused flag gates both: resume acts only while it is
 * false, and pause only while it is true.
 */
package net.sydalor.sdk.utils

import android.os.CountDownTimer
import com.sydalor.core.Log

class PausableTimer(private val durationMillis: Long, val onFinish: (timer: PausableTimer) -> Unit) {
    var paused = false
    private var timer: InternalTimer = InternalTimer(this, durationMillis)

    fun resume() {
        if (!paused) {
            if (timer.millisLeft > 0) {
                Log.w("Resuming visibility timer with ${timer.millisLeft} millis left")
                timer = InternalTimer(this, timer.millisLeft)
                timer.start()
                paused = true
            } else {
                // With no time left, onFinish is called directly and no timer starts.
                onFinish(this)
            }
        }
    }

    /** Stops a running timer and keeps the time left for the next resume. */
    fun pause() {
        if (paused) {
            timer.cancel()
            paused = false
        }
    }

    class InternalTimer(private val parent: PausableTimer, millisInFuture: Long) : CountDownTimer(millisInFuture, 100) {
        var millisLeft: Long = parent.durationMillis
            private set

        override fun onFinish() {
            millisLeft = 0
            parent.onFinish(parent)
        }

        override fun onTick(millisUntilFinished: Long) {
            millisLeft = millisUntilFinished
        }
    }
}
