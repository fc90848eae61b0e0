/*
 * Wraps Google Play services calls: an availability check, reading the limit-ad-tracking flag with
 * a fallback, and waiting on a Task with a timeout.
 */
package com.elnefen.android.hub.googleapiutils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.elnefen.android.hub.androidutils.miscellaneous.d
import java.util.concurrent.TimeUnit

fun Context.hasGooglePlayServices(): Boolean =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

suspend fun Context.isLimitAdTrackingEnabled(): Boolean {
    return try {
        // This resolves to the Any.d extension with this Context as receiver, so the tag is the
        // Context's class name.
        d("checking isLimitAdTrackingEnabled")
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)
        d("got isLimitAdTrackingEnabled: ${adInfo.isLimitAdTrackingEnabled}")
        adInfo.isLimitAdTrackingEnabled
    } catch (e: Exception) {
        // Any failure reads as tracking limited.
        d("exception on isLimitAdTrackingEnabled: default to true")
        true
    }
}

suspend fun <T> Task<T>.getTaskResult(
    timeoutMs: Long = 5000,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS
): TaskResult<T> {
    return try {
        // Tasks.await blocks up to the timeout, 5000 ms by default; a timeout or task error
        // becomes a Failure.
        TaskResult.Success(Tasks.await(this, timeoutMs, timeUnit))
    } catch (e: Throwable) {
        e.printStackTrace()
        TaskResult.Failure(e)
    }
}
