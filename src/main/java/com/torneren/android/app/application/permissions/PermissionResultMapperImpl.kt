/*
 * Classifies each asked permission by its grant code, using the activity to tell a permanent
 * denial from a temporary one, and builds the matching result.
 */
package com.torneren.android.app.application.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

class PermissionResultMapperImpl(
    private val activity: Activity
) : PermissionResultMapper {

    override fun map(askedPermissions: List<String>, grantResults: IntArray): PermissionRequestResult {

        val granted = mutableListOf<String>()
        val denied = mutableListOf<String>()
        val permanentlyDenied = mutableListOf<String>()

        // zip stops at the shorter input, so permissions without a code are not classified; toMap
        // keeps the last code for a repeated name, and codes other than denied or granted are
        // ignored.
        askedPermissions
            .zip(grantResults.asIterable())
            .toMap()
            .forEach { (permission, result) ->
                when (result) {
                    PackageManager.PERMISSION_DENIED -> {
                        denied += permission

                        // once denied, check if it should ask again, via UI
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            permanentlyDenied += permission
                        }
                    }
                    PackageManager.PERMISSION_GRANTED -> granted += permission
                }
            }

        // Example: codes [GRANTED, DENIED] give OneOrMorePermissionsDenied with one granted
        // permission and one denied permission.
        return if (denied.isEmpty()) {
            PermissionRequestResult.AllPermissionsGranted(askedPermissions, granted)
        } else {
            PermissionRequestResult.OneOrMorePermissionsDenied(askedPermissions, granted, denied, permanentlyDenied)
        }
    }
}
