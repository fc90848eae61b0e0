/*
 * Declares the suspending lookup that maps a deeplink url to a resolved url string.
 */
package com.torneren.android.app.deeplink.translation

interface DeeplinkRepository {
    suspend fun getDeeplinkRealUrl(url: String): String
}
