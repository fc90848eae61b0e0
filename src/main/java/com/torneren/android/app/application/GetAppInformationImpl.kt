/*
 * Builds AppInformation from the app_name string resource and a fixed version name, and reads the
 * resource again on each execute call.
 */
package com.torneren.android.app.application

import android.content.Context
import com.torneren.android.app.R

class GetAppInformationImpl(
    private val context: Context
) : GetAppInformation {

    override fun execute(): AppInformation =
        AppInformation(
            appName = context.getString(R.string.app_name),
            appVersionName = "5.7.41"
        )
}
