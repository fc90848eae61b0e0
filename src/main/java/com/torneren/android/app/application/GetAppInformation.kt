/*
 * A use-case contract that returns the app's name and version as AppInformation.
 */
package com.torneren.android.app.application

interface GetAppInformation {
    fun execute(): AppInformation
}
