/*
 * Maps the loaded app config into the values the settings screen shows, using empty strings
 * wherever the config or a field is absent.
 */
package com.torneren.android.app.feature_settings.domain

import android.content.Context
import com.braze.Braze
import com.torneren.android.app.application.appconfig.AppConfigManager

class GetSettingsScreenConfig(
    private val context: Context,
    private val appConfigManager: AppConfigManager) {

    fun execute():SettingsScreenConfig {

        val appConfig = appConfigManager.appConfig
        val deviceId = Braze.getInstance(context).deviceId

        // The CCPA text appears only when ccpa_nav is true. The CCPA URL gets the Braze device ID
        // appended, so a configured URL U becomes U?coreappand=<deviceId>.
        return SettingsScreenConfig(
            phoneNumber = appConfig?.station_phone ?: "",
            ccpaNavText = if (appConfig?.ccpa_nav == true) (appConfig.ccpa_navtext?:"") else "",
            ccpaAppUrl = appConfig?.ccpa_appurldroid?.let { "$it?coreappand=$deviceId" } ?: "",
            connectPrivacyUrl = appConfig?.connect_privacy_url ?: "",
            connectTermsUrl = appConfig?.connect_terms_url ?: ""
        )
    }
}
