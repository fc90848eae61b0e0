/*
 * Immutable snapshot of the settings screen's labels and texts.
 */
package com.torneren.android.app.feature_settings.presentation

data class SettingsViewState(
    val stationPhoneNumber: String,
    val serverLabelText: String,
    val versionLabelText: String,
    val ccpaText: String
)
