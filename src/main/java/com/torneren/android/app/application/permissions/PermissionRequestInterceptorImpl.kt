/*
 * Records permission requests and permanent denials in the data store, and prunes that record when
 * the app returns to the foreground. Call initialize first so foreground events reach
 * onAppEnteredForeground. Each started request adds its permissions to the asked set. Each
 * finished result with permanently denied permissions adds them to the never-ask-again set.
 */
package com.torneren.android.app.application.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class PermissionRequestInterceptorImpl(
    private val appContext: Context,
    private val permissionStore: PermissionInfoDataStore
) : PermissionRequestInterceptor {

    override fun initialize() {
        // Subscribes this instance so the @Subscribe handler below receives foreground events.
        registerToEventBus()
    }

    @Subscribe
    fun onAppEnteredForeground(@Suppress("UNUSED_PARAMETER") event: AppStateEvent.OnAppForegroundedEvent) {
        checkIfUserGrantedPermissionsInAppSettings()
    }

    override fun onPermissionRequestStarted(vararg permissions: String) {
        Timber.tag(LOG_TAG)
        Timber.i("Permission request for ${permissions.joinToString()}")
        // Set union, so asking again for a permission already recorded adds no duplicate; the set
        // is reassigned so the store's setter sees the change.
        permissionStore.askedPermissionsSet = permissionStore.askedPermissionsSet + permissions
    }

    override fun onPermissionRequestFinished(result: PermissionRequestResult) {
        if (result is PermissionRequestResult.OneOrMorePermissionsDenied) {
            handlePermanentlyDeniedPermissions(result.permanentlyDenied)
        }
    }

    private fun handlePermanentlyDeniedPermissions(permanentlyDenied: List<String>) {

        // if Never Ask Again permissions exist, store them as such
        permanentlyDenied.takeIf { it.isNotEmpty() }?.toTypedArray()?.run {
            // The += reassigns the property with the union, so the store's setter runs.
            permissionStore.neverAskAgainPermissionsSet += this
        }
    }

    /**
     * The user may grant permissions in the system app settings while the app is in the
     * background, so any that now check as granted are removed from the never-ask-again set.
     */
    private fun checkIfUserGrantedPermissionsInAppSettings() {
        // see which permissions from the neverAskAgain Set are now granted
        permissionStore.neverAskAgainPermissionsSet
            .filter { permission ->
                ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
            }
            .takeIf { it.isNotEmpty() }
            ?.run {
                Timber.tag(LOG_TAG)
                Timber.i("permissions previously marked with Never Ask Again were granted by the user via App settings: ${this.joinToString()}")
                permissionStore.neverAskAgainPermissionsSet -= this
            }
    }
}
