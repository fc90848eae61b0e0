/*
 * Polls the server for header alert data on a lifecycle-aware timer and publishes each changed
 * result. Once initialize has attached the ticker and subscribed to the event bus, an
 * ApiConfigEvent starts the ticker; each tick fetches on a background coroutine, and a changed
 * header is cached, posted as a sticky event and used to reset the interval.
 */
package com.torneren.android.app.application

import androidx.lifecycle.ProcessLifecycleOwner
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.support.events.HeaderDataUpdatedEvent
import com.torneren.android.app.support.events.postStickyEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.LifecycleAwareTicker
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Fallback interval in seconds, used when the server sends no positive reload value.
 */
private const val DEFAULT_REFRESH_TIME = 60

class HeaderLoader : IHeaderLoader, CoroutineScope {
    override var cachedData: HeaderAlertsData? = null
        private set
    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope, so later ticks can still
     * launch.
     */
    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.Default + SupervisorJob() + CoroutineName(this.LOG_TAG)
    }

    private val ticker by lazy {
        // Starts at 60,000 ms, matching DEFAULT_REFRESH_TIME, until a header response sets
        // delayMs.
        LifecycleAwareTicker(60_000L, onTickAction = this::updateFromServer)
    }

    override fun initialize() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(ticker)
        registerToEventBus()
    }

    @Subscribe
    fun onApiConfigEvent(event: ApiConfigEvent) {
        triggerUpdate()
    }

    override fun triggerUpdate() {
        ticker.start()
    }

    private fun updateFromServer(tick: Int?) {
        launch {
            Timber.tag(LOG_TAG).i("Getting new Header")
            Api.getInstance().getHeader().let {
                // A header counts as new only when its hash differs from the cached copy, so an
                // unchanged header neither reposts the event nor resets the interval.
                if (it is Success && (cachedData == null || it.data.hashCode() != cachedData.hashCode())) {
                    it.data?.let(::onNewHeader)
                }
            }
        }
    }

    private fun onNewHeader(newHeaderData: HeaderAlertsData) {
        Timber.tag(LOG_TAG).i("Got new header")
        cachedData = newHeaderData

        postStickyEvent(HeaderDataUpdatedEvent(newHeaderData))

        // Reload is in seconds: reload 30 gives 30,000 ms, while 0, a negative value or no alert
        // bar gives 60 * 1000 = 60,000 ms.
        ticker.delayMs = (cachedData?.alertbar?.reload?.let {
            if (it > 0) it else null
        } ?: DEFAULT_REFRESH_TIME) * 1000L
    }
}
