/*
 * Base ViewModel acting as a CoroutineScope that consumes ReceiveChannels in launched coroutines
 * and, when cleared, cancels both those coroutines and the channels.
 */
package com.torneren.android.app.application

import androidx.lifecycle.ViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Base ViewModel.
 *
 * It is responsible for unsubscribing from channels and cancelling coroutines when cleared.
 */
open class HTVViewModel(protected val dispatchers: CoroutineDispatcherProvider) : ViewModel(), CoroutineScope {
    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    /**
     * Holds every channel passed to subscribeTo until onCleared; entries are never removed, even
     * after their channel closes.
     */
    private val channelSubscriptions = mutableListOf<ReceiveChannel<*>>()

    /**
     * Subscribes to the given channel and cancels the
     * channel when this ViewModel is cleared
     */
    protected fun <T> subscribeTo(channel: ReceiveChannel<T>, dispatcher: CoroutineDispatcher = dispatchers.bg, block: suspend (message: T) -> Unit) {
        channelSubscriptions += channel
        // A failure in block ends only this subscription, because the SupervisorJob does not
        // cancel sibling coroutines.
        launch(dispatcher) {
            // Suspends until each message arrives and ends when the channel is closed.
            for (message in channel) {
                block(message)
            }
        }
    }

    override fun onCleared() {
        coroutineContext.cancelChildren()
        // Channels still open are cancelled so their producers see the cancellation; those already
        // closed for receive are skipped.
        channelSubscriptions
                .filterNot { it.isClosedForReceive }
                .forEach { it.cancel() }
        super.onCleared()
    }
}
