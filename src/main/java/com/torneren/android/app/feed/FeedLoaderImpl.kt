/*
 * Loads a content feed together with full weather data for one zip code, switching to the IO
 * dispatcher for the whole call. Weather is fetched first, then the zip is split out of the
 * caller's arguments and the feed is requested through the Api. A weather success starts a
 * background job that refreshes any home-screen widgets. Only when both requests succeed is the
 * weather icon stored and the location added to ZipQueries. The caller gets the feed result with
 * the weather attached, or with null weather if that request failed.
 */
package com.torneren.android.app.feed

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.getOrNull
import com.elnefen.magnumapi.network.mapContents
import com.elnefen.magnumapi.network.model.data.FeedData
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.WeatherIconResourceStore
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.IActiveZipTracker
import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.feature_widget.domain.WidgetDataUpdater
import com.torneren.android.feature_widget.ui.WidgetUIUpdater

import java.util.HashMap

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

data class FeedLoaderImpl(
    private val feedType: String?,
    private val context: Context,
    private val dewyDataLoader: WeatherDataGetter,
    private val dispatchers: CoroutineDispatcherProvider,
    private val weatherDrawableResolver: WeatherDrawableResolver,
    private val widgetUIUpdater: WidgetUIUpdater,
    private val widgetDataUpdater: WidgetDataUpdater,
    private val activeZipTracker: IActiveZipTracker,
    private val weatherIconResourceStore: WeatherIconResourceStore,
    private val magnumApi: Api
) : FeedLoader {

    override suspend fun loadFeed(args: Map<String, String>?): ApiResult<FeedAndWeatherData> {
        return withContext(dispatchers.io) {
            // A null feed type ends the call with a Failure before any network request is made.
            val feedType = this@FeedLoaderImpl.feedType
                ?: return@withContext Failure(ApiException("feedLoader is null"))

            val (zip, updatedArgs) = separateZipFromOtherArguments(args)

            // The weather request uses the zip from the arguments if one was given, or the active
            // zip otherwise.
            val weatherResult = dewyDataLoader.full(zip).mapContents { it.data }

            if (weatherResult is Success) {
                // This job is a child of the withContext scope, so loadFeed does not return until
                // the widget refresh finishes, even though it runs on the background dispatcher.
                launch(dispatchers.bg) {
                    setZipAsActiveAndNotifyWidgets(weatherResult.data.zip)
                }
            }

            val feedResult = retrieveFeedData(feedType, updatedArgs)

            // Search history and the stored icon are only updated when both requests succeed.
            if (feedResult is Success && weatherResult is Success) {
                putLocationInSearchHistory(weatherResult.data)
            }
            // A weather failure does not fail the result; only the feed result decides Success or
            // Failure.
            feedResult.mapContents {
                FeedAndWeatherData(
                    feedData = it,
                    weatherData = weatherResult.getOrNull()
                )
            }
        }
    }

    /**
     * Returns a pair where the first element is the zip argument for the dewy services, and the second
     * element is a copy of the [args] parameter that should be used in the calls to the Magnum API feed functions,
     * with the removal of the "zip" key and the addition of the "dewy" key with value "false".
     */
    private fun separateZipFromOtherArguments(args: Map<String, String>?): Pair<String, MutableMap<String, String>> {
        // The arguments are copied into a new map, so the caller's map is never changed. For
        // example, {"zip": "12345", "a": "b"} gives ("12345", {"a": "b", "dewy": "false"}), and
        // null gives (ActiveZipTracker.activeZip, {"dewy": "false"}).
        val updatedArgs = HashMap<String, String>()
        if (args != null) {
            updatedArgs.putAll(args)
        }
        val zip = updatedArgs["zip"] ?: ActiveZipTracker.activeZip
        updatedArgs.remove("zip")
        updatedArgs.put("dewy", "false")
        return zip to updatedArgs
    }

    @VisibleForTesting
    internal suspend fun setZipAsActiveAndNotifyWidgets(zip: String) {
        // With no active widgets, nothing is refreshed and nothing is logged.
        if (widgetUIUpdater.hasActiveWidgets(context)) {
            Timber.tag(LOG_TAG).d("Updating widgets with new zip: $zip")
            // The widget data is updated first and the widget UI second.
            widgetDataUpdater.execute()
            widgetUIUpdater.execute()
        }
    }

    private suspend fun retrieveFeedData(
        feedType: String,
        args: Map<String, String>
    ): ApiResult<FeedData> {
        // Only "saved" is renamed to "customfeed"; every other feed type is sent unchanged.
        val feedTypeToUse = when (feedType) {
            "saved" -> "customfeed"
            else -> feedType
        }
        return magnumApi.getFeed(feedTypeToUse, args)
    }

    private fun putLocationInSearchHistory(weatherData: FullWeather.BodyResponse) {
        weatherIconResourceStore.weatherIconResId =
            weatherDrawableResolver.findWeatherIconInWeatherIconGroup(weatherData.current.icon_name)

        // The label is "Austin, TX" when both city and state are present, "Austin" or "TX" when
        // only one of them is present, and empty when both are blank.
        val cityAndStateToDisplay = when {
            weatherData.city.isNotBlank() && weatherData.state.isNotBlank() -> {
                "${weatherData.city}, ${weatherData.state}"
            }
            weatherData.city.isNotBlank() -> {
                weatherData.city
            }
            weatherData.state.isNotBlank() -> {
                weatherData.state
            }
            else -> {
                ""
            }
        }
        ZipQueries.instance.add(weatherData.zip, cityAndStateToDisplay)
    }
}
