/*
 * Declares the stored sets of permissions that have been requested and those the user marked
 * never-ask-again.
 */
package com.torneren.android.app.application.permissions

interface PermissionInfoDataStore {

    var askedPermissionsSet: Set<String>

    var neverAskAgainPermissionsSet: Set<String>
}
