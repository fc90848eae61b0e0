/*
 * Searches for locations that match a query, using a search endpoint built from the zippy base URL
 * in the app config. execute returns a Left straight away when no URL is available. Otherwise it
 * calls the repository on the background dispatcher and uses the mapper to turn the returned
 * zip-and-city list into zip-and-name pairs, with showZip passed through.
 */
package com.torneren.android.feature_search_location.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.map
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_search_location.data.LocationMapper
import com.torneren.android.feature_search_location.data.SearchLocationRepository
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation
import kotlinx.coroutines.withContext

class GetSearchLocationList(
    private val dispatchers: CoroutineDispatcherProvider,
    private val searchLocationRepository: SearchLocationRepository,
    private val appConfigManager: AppConfigManager,
    private val mapper: LocationMapper
) {
    suspend fun execute(query: String, showZip: Boolean): Either<Throwable, List<ZipAndFormattedNameLocation>> =
        when (val zippy = appConfigManager.appConfig?.zippy) {
            // A missing app config also ends up here, because the safe call yields null.
            null -> Either.Left(Exception("Invalid Zippy Url"))
            else -> withContext(dispatchers.bg) {
                searchLocationRepository.searchLocation(
                    "$zippy/search", query
                ).map { zipCities ->
                    mapper.mapZipAndCityToZipAndFormattedName(zipCities, showZip)
                }
            }
        }
}
