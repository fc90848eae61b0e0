package com.torneren.android.app.application.permissions

/**
 * Allows centralized handling of [PermissionRequestResult] events for tracking / persisting purposes.
 */
interface PermissionRequestInterceptor {

    fun initialize()

    /**
     * Called before the system prompt is shown, with the permissions about to be requested.
     */
    fun onPermissionRequestStarted(vararg permissions: String)

    fun onPermissionRequestFinished(result: PermissionRequestResult)
}
