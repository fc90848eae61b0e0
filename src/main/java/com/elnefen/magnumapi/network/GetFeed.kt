/*
 * Loads a feed, then loads just the weather data its units need, and maps both into FeedData. The
 * feed call is awaited before weather is decided, and a failed feed skips the weather request.
 */
package com.elnefen.magnumapi.network

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.mappers.feed.FeedDataMapper
import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.data.FeedData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.getFeed(
    impl: ApiServiceImpl,
    type: String,
    params: Map<String, String>?
): ApiResult<FeedData> {
    val feedDataResponseResult = when (type) {
        "customfeed", "saved" -> {
            // Both "customfeed" and "saved" use the custom feed call with the "coids" parameter,
            // which is null if params is null or lacks that key.
            async { impl.remoteDataSource.getCustomFeed(params?.get("coids")) }
        }
        else -> async { impl.remoteDataSource.getFeed(type) }
    }.await()

    // Weather data is only fetched when some unit of a successful feed consumes it
    val (simpleWeather: SimpleWeather?, fullWeather: FullWeather.BodyResponse?) = feedDataResponseResult.takeIf {
        it is Success
    }?.let { result ->
        val needSimpleWeather: Boolean
        val needFullWeather: Boolean
        (result as Success).data.units.makeSafe().filterIsInstance<WeatherConsumer>().let {
            // Each flag is true when at least one weather consumer asks for it, so no consumers
            // means both are false.
            needSimpleWeather = it.any { it.needsSimpleWeatherData }
            needFullWeather = it.any { it.needsFullWeatherData }
        }
        "getFeed(). needSimpleWeather: $needSimpleWeather, needFullWeather: $needFullWeather".apply {
            println("${impl.LOG_TAG} D: $this")
        }
        impl.getNecessaryWeatherData(
            needSimpleWeather,
            needFullWeather
        )
    } ?: Pair(null,null)

    // A fresh FeedDataMapper is built with the fetched weather pair on every call.
    return feedDataResponseResult.mapContents { feedDataResponse -> FeedDataMapper(simpleWeather, fullWeather).map(feedDataResponse) }
}
