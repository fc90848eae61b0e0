/*
 * Moves the carousel one page forward every five seconds and wraps around at either end. It uses a
 * Handler bound to the constructing thread's looper, and the runnable reposts itself after each
 * run. pause removes pending posts, resume restarts the full interval, and toggleAutoLoop sets the
 * flag the runnable checks before sliding.
 */
package com.torneren.android.app.customview.appbar.carousel

import android.os.Handler
import java.lang.Runnable

class CarouselRotatorImpl(
    private val adapter: Carousel.Adapter,
    private val pagerAdapter: AlertsPagerAdapter
) :
Carousel.RotationController {
    private val rotationHandler = Handler()
    private val rotationRunnable = object : Runnable {
        override fun run() {
            // Removing pending posts first leaves at most one copy of this runnable queued once it
            // reposts itself below.
            pause()

            if (isEnabled) slide(Carousel.Direction.Forward)
            rotationHandler.postDelayed(this, ROTATION_INTERVAL_MS)
        }
    }
    private var isEnabled = true

    init {
        rotationHandler.postDelayed(rotationRunnable, ROTATION_INTERVAL_MS)
    }

    override fun slide(direction: Carousel.Direction) {
        synchronized(adapter) {
            val currentItem = adapter.currentItem
            // This holds the last index: with four pages, Forward from 3 goes to 0 and Backward
            // from 0 goes to 3.
            val itemCount = adapter.itemCount - 1
            // Focus is recorded before the page changes, so it can be restored on the page that is
            // shown next.
            pagerAdapter.saveAccessibilityFocusedView(currentItem)

            adapter.currentItem = when (direction) {
                Carousel.Direction.Forward -> if (currentItem == itemCount) 0 else currentItem + 1
                Carousel.Direction.Backward -> if (currentItem == 0) itemCount else currentItem - 1
            }
        }
    }

    override fun toggleAutoLoop(enable: Boolean) {
        isEnabled = enable
        when (enable) {
            true -> resume()
            false -> pause()
        }
    }

    override fun pause() {
        rotationHandler.removeCallbacks(rotationRunnable)
    }

    override fun resume() {
        rotationHandler.removeCallbacks(rotationRunnable)
        rotationHandler.postDelayed(rotationRunnable, ROTATION_INTERVAL_MS)
    }

    companion object {
        private const val ROTATION_INTERVAL_MS = 5_000L
    }
}
