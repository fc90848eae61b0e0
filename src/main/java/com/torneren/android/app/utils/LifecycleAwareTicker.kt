/*
 * Ties a CountdownHelper to a lifecycle: once added as an observer, it calls start on ON_START and
 * stop on ON_STOP.
 */
package com.torneren.android.app.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Starts and stops ticking with the lifecycle it observes.
 */
open class LifecycleAwareTicker(
    delayMs: Long,
    repetitions: Int? = null,
    onTickAction: (Int?) -> Unit
) : CountdownHelper(repetitions, delayMs, onTickAction),
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stop()
    }
}
