/*
 * Builds a news-tip email draft. The recipient is the config's newstip address, or empty if the
 * config or address is missing; the subject is localized and the body is left empty for the user.
 */
package com.torneren.android.app.feature_settings.domain

import android.content.Context
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.feature_settings.R

class GetSendTipsEmailInfo(
    private val context:Context,
    private val configManager:AppConfigManager) {

    fun execute():EmailDraft {
        val to: String = configManager.appConfig?.email_newstip ?: ""
        val subject: String = context.getString(R.string.settings_tip)

        return EmailDraft(to=to,
            subject=subject,
            body="")
    }
}
