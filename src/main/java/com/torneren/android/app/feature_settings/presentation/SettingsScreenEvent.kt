/*
 * Lists the one-off effects the settings screen emits for the UI to carry out: toasts, dialing,
 * opening URLs, composing emails from an EmailDraft, and opening a dialog or test screens.
 */
package com.torneren.android.app.feature_settings.presentation

import com.torneren.android.app.feature_settings.domain.EmailDraft

sealed interface SettingsScreenEvent {

    data class ShowToast(val message:String):SettingsScreenEvent

    data class DialNumber(val phoneNumber:String): SettingsScreenEvent

    data class LaunchExternalBrowser(val url:String): SettingsScreenEvent

    data class SendTipEmail(val emailDraft: EmailDraft): SettingsScreenEvent
    data class SendBugReportEmail(val emailDraft: EmailDraft): SettingsScreenEvent

    data class OpenFeatureEnvInputDialog(val featureDomain: String): SettingsScreenEvent

    /**
     * These are objects rather than data classes because the navigation events carry no payload.
     */
    object OpenPushConfigScreen: SettingsScreenEvent

    object OpenArticleHistoryTestScreen: SettingsScreenEvent

}
