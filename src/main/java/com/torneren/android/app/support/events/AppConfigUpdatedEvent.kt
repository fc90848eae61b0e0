package com.torneren.android.app.support.events

import com.elnefen.magnumapi.network.model.config.AppConfig

/**
 * Posted (sticky) by AppConfigManagerImpl each time a new config is taken into use.
 */
class AppConfigUpdatedEvent(val appConfig: AppConfig)
