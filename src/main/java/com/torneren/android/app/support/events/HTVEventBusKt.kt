@file:JvmName("HTVEventBusKt")

package com.torneren.android.app.support.events

/**
 * All of these extensions go through the single default bus; the receiver itself is the subscriber
 * or the sender unless one is passed explicitly.
 */
fun Any.registerToEventBus(subscriber: Any = this) {
    HTVEventBus.default.register(subscriber)
}

fun Any.unregisterFromEventBus(subscriber: Any = this) {
    HTVEventBus.default.unregister(subscriber)
}

fun Any.logEventReceived(event: Any) {
    HTVEventBus.logEventReceived(this, event)
}

fun Any.logEventReceived(receiver: Any, event: Any) {
    HTVEventBus.logEventReceived(receiver, event)
}

fun Any.postEvent(event: Any) {
    HTVEventBus.default.post(this, event)
}

fun Any.postEvent(sender: Any, event: Any) {
    HTVEventBus.default.post(sender, event)
}

fun Any.postStickyEvent(event: Any) {
    HTVEventBus.default.postSticky(this, event)
}
