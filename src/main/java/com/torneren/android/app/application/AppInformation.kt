/*
 * Carries the app name and version name together as one Serializable value.
 */
package com.torneren.android.app.application

import java.io.Serializable

data class AppInformation(
    val appName: String,
    val appVersionName: String
) : Serializable
