/*
 * Retrofit endpoint that sends a HEAD request to a full url, so only the status and headers come
 * back.
 */
package com.torneren.android.app.deeplink.translation.data

import retrofit2.Response
import retrofit2.http.HEAD
import retrofit2.http.Url

interface DeeplinkApi {

    @HEAD
    suspend fun getRealDeeplinkUrl(@Url url: String): Response<Void>

}
