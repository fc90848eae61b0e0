/*
 * Holds per-script console-error listeners in a lock-free, thread-safe FIFO queue.
 */
package com.quadator.connatixplayersdk.internal

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Listeners for the scripts sent to the web view, in the order they were sent. A console error
 * logged by the page goes to the head listener (the script being run); the head is removed once
 * that script's result has arrived.
 */
internal class JSConsoleListenerQueue {

    private val listeners = ConcurrentLinkedQueue<(String?) -> Unit>()

    fun enqueue(listener: (String?) -> Unit) {
        listeners.add(listener)
    }

    fun dequeue(): ((String?) -> Unit)? = listeners.poll()

    fun onConsoleError(message: String?) {
        // Only peeks, so several console errors during one script all reach the same listener.
        // Nothing happens when the queue is empty.
        listeners.peek()?.invoke(message)
    }

    val size: Int get() = listeners.size
}
