/*
 * Resolves a deeplink with a HEAD request and returns the Location header of a 3xx reply. It sees
 * that reply only when the HTTP client does not follow redirects.
 */
package com.torneren.android.app.deeplink.translation.data

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import timber.log.Timber

class DeeplinkRemoteDataSource(private val deeplinkApi: DeeplinkApi) {

    suspend fun getDeeplinkRealUrl(url: String): String =
        try {
            with(deeplinkApi.getRealDeeplinkUrl(url)) {
                // Redirect responses carry the real url in the Location header
                if (code() in 300..399) {
                    headers()["Location"] ?: ""
                } else ""
            }
        } catch (e: Exception) {
            // The tag set here applies only to the next log call, so it must come directly before
            // Timber.w.
            Timber.tag(LOG_TAG)
            Timber.w(e, "Failed getting deeplink real url")
            ""
        }
}
