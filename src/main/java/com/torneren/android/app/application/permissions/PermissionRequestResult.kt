/*
 * Outcome of one permission request, with the asked permissions split into granted and denied
 * lists; AllPermissionsGranted always passes an empty denied list to the base class.
 */
package com.torneren.android.app.application.permissions

sealed class PermissionRequestResult(
    open val askedPermissions: List<String>,
    open val granted: List<String>,
    open val denied: List<String>
) {

    data class AllPermissionsGranted(
        override val askedPermissions: List<String> = emptyList(),
        override val granted: List<String> = emptyList()
    ) : PermissionRequestResult(askedPermissions, granted, emptyList())

    /**
     * permanentlyDenied holds the denied permissions for which no rationale should be shown, as
     * filled in by PermissionResultMapperImpl.
     */
    data class OneOrMorePermissionsDenied(
        override val askedPermissions: List<String> = emptyList(),
        override val granted: List<String> = emptyList(),
        override val denied: List<String> = emptyList(),
        val permanentlyDenied: List<String> = emptyList()
    ) : PermissionRequestResult(askedPermissions, granted, denied)
}
