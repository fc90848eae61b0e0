/*
 * Fetches the advertising id on the IO dispatcher because the Play services call blocks. A missing
 * context, limited ad tracking or any throwable all give null.
 */
package com.sydalor.core

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the device's advertising id; null when it cannot be read or ad tracking is limited.
 */
class AdvertiserIdentifierManager {
    suspend fun getAdvertiserIdentifier(): String? = withContext(Dispatchers.IO) {
        try {
            // Without a context there is nothing to query, so the result is null.
            val context = CoreUtil.context ?: return@withContext null
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (info.isLimitAdTrackingEnabled) null else info.id
        } catch (throwable: Throwable) {
            Log.log("Advertising id unavailable: $throwable")
            null
        }
    }
}
