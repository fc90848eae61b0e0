/*
 * Builds the location disclaimer shown to the user. Its text and version come from the app config
 * when present, otherwise from a bundled string and a version of -1.
 */
package com.torneren.android.feature_location_disclaimer.domain

import android.content.Context
import android.os.Build
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.feature_location_disclaimer.R

class GetLocationDisclaimerInfo(
    private val appContext: Context,
    private val appConfigManager: AppConfigManager
) {

    fun execute(): LocationDisclaimerData {
        val appConfig = appConfigManager.appConfig

        val disclaimerText = (appConfig?.location_disclaimer ?: appContext.getString(R.string.location_disclaimer_text2)).let {
            // P is API 28, so only API 29 and above get the extra string, joined after a single
            // space.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                val extraText = appContext.getString(R.string.location_disclaimer_extra_text_android_p)
                "$it $extraText"
            } else {
                it
            }
        }

        val disclaimerVersion = appConfig?.location_disclaimer_version ?: -1

        return LocationDisclaimerData(disclaimerVersion, disclaimerText)
    }

}
