/*
 * Turns a request's permission names and grant codes into a PermissionRequestResult.
 */
package com.torneren.android.app.application.permissions

interface PermissionResultMapper {

    fun map(askedPermissions: List<String>, grantResults: IntArray): PermissionRequestResult
}
