/*
 * Contract for a suspending feed load that takes optional string arguments and returns feed and
 * weather data.
 */
package com.torneren.android.app.feed

import com.elnefen.magnumapi.network.ApiResult

interface FeedLoader {
    suspend fun loadFeed(args: Map<String, String>?): ApiResult<FeedAndWeatherData>
}
