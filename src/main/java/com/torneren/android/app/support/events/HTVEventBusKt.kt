@file:JvmName("HTVEventBusKt")

package com.torneren.android.app.support.events

/**
 * All of these extensions go through the single default bus; the receiver itself is the subscriber
 * or the sender.
 */
fun Any.registerToEventBus() {
    HTVEventBus.default.register(this)
}

fun Any.unregisterFromEventBus() {
    HTVEventBus.default.unregister(this)
}

fun Any.logEventReceived(event: Any) {
    HTVEventBus.logEventReceived(this, event)
}

fun Any.postEvent(event: Any) {
    HTVEventBus.default.post(this, event)
}

fun Any.postStickyEvent(event: Any) {
    HTVEventBus.default.postSticky(this, event)
}
