/*
 * Builds CCPA station settings from the current AppConfig, returning Left with an
 * IllegalStateException when no AppConfig is loaded.
 */
package com.torneren.android.app.ccpa

import com.elnefen.android.hub.Either
import com.torneren.android.app.application.appconfig.AppConfigManager

class GetCCPASettingsForStation(private val appConfigManager: AppConfigManager) {
    fun execute(): Either<Throwable, CCPAStationSettings> {
        val appConfig = appConfigManager.appConfig
        if (appConfig == null) {
            return Either.Left(IllegalStateException("Could not get AppConfig"))
        }
        // Null text and URL fields become empty strings, so a missing cloud-function URL reads as
        // blank and disables the remote check.
        return Either.Right(CCPAStationSettings(
            ccpaEnabled = appConfig.ccpa_enabled,
            buttonText = appConfig.ccpa_linktext ?: "",
            buttonUrl = appConfig.ccpa_appurldroid ?: "",
            dpCf = appConfig.dp_cf,
            dpCfUrl = appConfig.dp_cf_url ?: ""
        ))
    }
}
