/*
 * Holds the station's five settings values as read-only strings. The constructor parameters are
 * renamed to the names the settings screen reads.
 */
package com.torneren.android.app.feature_settings.domain

/**
 * The station's values the settings screen shows and links to; empty when the config has none.
 */
class SettingsScreenConfig(
    phoneNumber: String,
    ccpaNavText: String,
    ccpaAppUrl: String,
    connectPrivacyUrl: String,
    connectTermsUrl: String
) {
    val stationPhoneNumber: String = phoneNumber
    val ccpaText: String = ccpaNavText
    val ccpaUrl: String = ccpaAppUrl
    val privacyPolicyUrl: String = connectPrivacyUrl
    val termsAndConditionsUrl: String = connectTermsUrl
}
