package com.torneren.android.app.application.appconfig

import com.elnefen.magnumapi.network.model.config.AppConfig

/**
 * The interface for an AppConfigManager.
 *
 * The AppConfigManager is where config specific to the app lives. It is responsible
 * for initializing the configuration at the application level, as well as maintaining
 * up to date values exposed to clients who inject it.
 */
interface AppConfigManager {
    /**
     * The currently-grabbed [AppConfig].
     */
    val appConfig: AppConfig?

    /**
     * Performs some initialization of the manager, synchronously.
     */
    fun initialize()
}
