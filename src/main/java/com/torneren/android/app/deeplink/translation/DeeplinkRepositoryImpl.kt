/*
 * Implements the deeplink lookup by handing the url straight to the remote data source, so its
 * empty-string result on failure passes through unchanged.
 */
package com.torneren.android.app.deeplink.translation

import com.torneren.android.app.deeplink.translation.data.DeeplinkRemoteDataSource

class DeeplinkRepositoryImpl(
    private val deeplinkRemoteDataSource: DeeplinkRemoteDataSource,
) : DeeplinkRepository {

    override suspend fun getDeeplinkRealUrl(url: String): String =
        deeplinkRemoteDataSource.getDeeplinkRealUrl(url)
}
