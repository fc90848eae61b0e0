/*
 * Returns the vicini section of the manager's app config, or null when that config is null.
 */
package com.torneren.android.app.feed.views.utilitymap

import com.elnefen.magnumapi.network.model.config.ViciniConfig
import com.torneren.android.app.application.appconfig.AppConfigManager

class GetViciniConfig(
    private val appConfigManager: AppConfigManager
) {
    fun execute(): ViciniConfig? {
        return appConfigManager.appConfig?.vicini
    }
}
