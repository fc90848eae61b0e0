/*
 * Runs the task at once, then ignores further run calls until the timer callback sets ready again.
 */
package net.sydalor.sdk.utils

class NtvDebouncer(private val task: () -> Unit, private val debounceInterval: Long) {
    private var ready = true

    fun run() {
        if (ready) {
            task()
            ready = false
            PausableTimer(debounceInterval) { ready = true }.apply { resume() }
        }

    }
}
