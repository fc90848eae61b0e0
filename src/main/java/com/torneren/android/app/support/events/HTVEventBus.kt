/*
 * Wraps the greenrobot EventBus so that each post, sticky post, registration and unregistration
 * through these overloads is logged with Timber before the base bus handles it. A lazily created
 * shared instance is the default bus. Register asks that default bus whether the subscriber is
 * already registered and, if so, logs the attempt instead of registering again.
 */
package com.torneren.android.app.support.events

import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.NoSubscriberEvent

import timber.log.Timber

class HTVEventBus: EventBus() {

    companion object {
        @JvmStatic
        val default by lazy { HTVEventBus() }
        @JvmStatic
        fun logEventReceived(receiver: Any, event: Any) {
            Timber.tag(this.LOG_TAG).v("${event.LOG_TAG} received by ${receiver.LOG_TAG}")
        }
    }

    init {
        Timber.tag(this.LOG_TAG).d("HTVEventBus instance created.")
    }

    /**
     * A null sender is logged as UNKNOWN, and sticky posts get a marker, e.g. "X posted by Y
     * [Sticky]". A NoSubscriberEvent is logged only as having no subscribers.
     */
    private fun logPost(sender: Any?, event: Any, stickyEvent: Boolean) {
        if (event is NoSubscriberEvent) {
            Timber.tag(this.LOG_TAG).v("No subscribers registered for ${event.LOG_TAG}")
        } else {
            val postingSender = sender?.LOG_TAG ?: "UNKNOWN"
            val stickyStringIfApplicable = if (stickyEvent) "[Sticky]" else ""
            Timber.tag(this.LOG_TAG).d("${event.LOG_TAG} posted by $postingSender $stickyStringIfApplicable")
        }
    }

    private fun logRegister(subscriber: Any) {
        Timber.tag(this.LOG_TAG).v("Registered subscriber: ${subscriber.LOG_TAG}")
    }

    private fun logUnregister(subscriber: Any) {
        Timber.tag(this.LOG_TAG).v("Unregistered subscriber: ${subscriber.LOG_TAG}")
    }

    /**
     * Logging comes before delegation, so the entry precedes any subscriber handling done during
     * the post call.
     */
    fun post(sender: Any, event: Any) {
        logPost(sender, event, false)
        super.post(event)
    }

    fun postSticky(sender: Any, event: Any) {
        logPost(sender, event, true)
        super.postSticky(event)
    }

    override fun register(subscriber: Any) {
        if (default.isRegistered(subscriber)) {
            Timber.tag(this.LOG_TAG).v("Tried to subscribe to object ${subscriber.LOG_TAG} but it's already subscribed")
        } else {
            logRegister(subscriber)
            super.register(subscriber)
        }
    }

    @Synchronized
    override fun unregister(subscriber: Any) {
        logUnregister(subscriber)
        super.unregister(subscriber)
    }
}
