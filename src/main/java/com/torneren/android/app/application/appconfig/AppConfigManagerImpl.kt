/*
 * Holds the current AppConfig and keeps it up to date. initialize blocks the calling thread while
 * it tries device storage, then the baked-in file, then the API; it stops at the first success and
 * throws if all three fail. It then attaches the ticker to the process lifecycle and subscribes to
 * the event bus, where an ApiConfigEvent calls the ticker's onStart. Ticks reload from the API on
 * a background coroutine, and a config that differs from the held one is stored and published.
 * Every accepted config passes through onNewConfig, which sets the field, initializes analytics
 * and posts an update event.
 */
package com.torneren.android.app.application.appconfig

import androidx.lifecycle.ProcessLifecycleOwner

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG as MiscLogTag
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.support.events.AppConfigUpdatedEvent
import com.torneren.android.app.support.events.postStickyEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.LifecycleAwareTicker

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * 15 * 60 * 1_000 gives 900,000 ms between reloads, which is passed to the ticker.
 */
private const val RELOAD_MS: Long = 15 * 60 * 1_000L

class AppConfigManagerImpl(
    private val appConfigRepo: AppConfigRepo,
    private val analyticsService: IAnalyticsService
) : AppConfigManager, CoroutineScope {

    /**
     * Null until initialize succeeds; within this class only onNewConfig assigns it.
     */
    var config: AppConfig? = null
        private set

    /**
     * SupervisorJob keeps one failed reload coroutine from cancelling the scope, so later ticks
     * can still launch.
     */
    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.Default + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    // a ticker that fires every fifteen minutes and calls updateFromServer
    private val ticker: LifecycleAwareTicker by lazy {
        LifecycleAwareTicker(RELOAD_MS) { updateFromServer(it) }
    }

    override val appConfig: AppConfig?
        get() = config

    /**
     * On a normal return a config has been loaded, so appConfig is non-null afterwards.
     */
    override fun initialize() {
        // runBlocking holds the caller until the waterfall finishes, and its exception surfaces
        // here.
        runBlocking { initAppConfig() }
        // Attached only after the initial load, so ticks never race the waterfall.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ticker)
        registerToEventBus()
    }

    @Subscribe
    fun onApiConfigEvent(event: ApiConfigEvent) {
        // restart ticking once the API config is available
        ticker.onStart()
    }

    private suspend fun initAppConfig() {
        // the waterfall: device storage, then baked in JSON, then the API
        when (val result = appConfigRepo.loadFrom(ConfigSource.DeviceStorage)) {
            is Either.Right -> {
                Timber.tag(MiscLogTag)
                Timber.d("Initialized AppConfig from device storage.")
                onNewConfig(result.value)
                return
            }
            is Either.Left -> {
                Timber.tag(MiscLogTag)
                Timber.w(result.error, "Failed to initialize AppConfig from device storage")
            }
        }
        when (val result = appConfigRepo.loadFrom(ConfigSource.BakedInFile)) {
            is Either.Right -> {
                Timber.tag(MiscLogTag)
                Timber.d("Initialized AppConfig from baked in JSON.")
                onNewConfig(result.value)
                return
            }
            is Either.Left -> {
                Timber.tag(MiscLogTag)
                Timber.w(result.error, "Failed to initialize AppConfig from baked in JSON")
            }
        }
        when (val result = appConfigRepo.loadFrom(ConfigSource.Api)) {
            is Either.Right -> {
                Timber.tag(MiscLogTag)
                Timber.d("Initialized AppConfig from API.")
                onNewConfig(result.value)
                return
            }
            is Either.Left -> {
                Timber.tag(MiscLogTag)
                Timber.w(result.error, "Failed to initialize AppConfig from API")
                // Reaching here means every source failed; the exception leaves initialize through
                // runBlocking.
                throw RuntimeException("error loading config: could not load from device, resource, or API!")
            }
        }
    }

    /**
     * Returns at once, because the API load runs in this scope on Dispatchers.Default.
     */
    fun updateFromServer(tick: Int?) {
        Timber.tag(MiscLogTag)
        Timber.d("updateFromServer")
        launch {
            when (val result = appConfigRepo.loadFrom(ConfigSource.Api)) {
                is Either.Right -> {
                    Timber.tag(this@AppConfigManagerImpl.MiscLogTag)
                    Timber.d("Loaded AppConfig from API successfully")
                    val newConfig = result.value
                    // Compares with AppConfig equality, so an identical reload skips the store,
                    // the analytics re-init and the event.
                    if (newConfig != config) {
                        // updateFromServer is the only caller of store, so configs accepted during
                        // initialize are not written back to device storage.
                        appConfigRepo.store(newConfig)
                        onNewConfig(newConfig)
                    }
                }
                is Either.Left -> {
                    Timber.tag(MiscLogTag)
                    Timber.w(result.error, "Could not load new AppConfig from API")
                }
            }
        }
    }

    /**
     * The field is set before analytics and the event, so code reacting to either already sees the
     * new value through appConfig.
     */
    private fun onNewConfig(newConfig: AppConfig) {
        config = newConfig
        analyticsService.init(newConfig)
        postStickyEvent(AppConfigUpdatedEvent(newConfig))
    }
}
