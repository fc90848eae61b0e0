/*
 * Builds a prefilled bug-report email draft. The recipient comes from the remote app config, and
 * the subject joins the app name with a localized string. The body pairs a prompt for the user's
 * description with the OS release and API level, app name and version, device model and the Braze
 * push token.
 */
package com.torneren.android.app.feature_settings.domain

import android.content.Context
import android.os.Build
import com.braze.Braze
import com.torneren.android.app.application.GetAppInformation
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.feature_settings.R
import com.torneren.android.app.utils.DataUtils

class GetBugReportEmailInfo(
    private val context:Context,
    private val getAppInformation: GetAppInformation,
    private val configManager: AppConfigManager) {

    fun execute():EmailDraft {
        val appInfo = getAppInformation.execute()
        // If the config is not loaded or has no feedback address, the recipient is an empty string
        // rather than null.
        val to: String = configManager.appConfig?.email_feedback ?: ""
        val subject: String = "${appInfo.appName} ${context.getString(R.string.settings_feedback)}"
        // trimIndent strips the shared leading indentation, so each system-info line starts flush
        // in the email.
        val body:String = "\n            Please describe the issue you are having:\n\n\n\n            In addition to your description, the following system information will help us diagnose the issue.\n\n            Operating System Name: Android\n            Operating System Version: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n            App Name: ${appInfo.appName}\n            App Version: ${appInfo.appVersionName}\n            Phone Model = ${DataUtils.deviceName}\n            Device Push Token: ${Braze.getInstance(context).registeredPushToken}\n        ".trimIndent()

        return EmailDraft(to=to, subject=subject, body=body)

    }
}
