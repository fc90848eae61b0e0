/*
 * Passes location searches straight to the remote data source and returns its Either of an error
 * or the list of zip and city entries unchanged.
 */
package com.torneren.android.feature_search_location.data

import com.elnefen.android.hub.Either
import com.torneren.android.feature_search_location.data.model.ZipAndCityLocation

class SearchLocationRepository(
    private val searchLocationRemoteDataSource: SearchLocationRemoteDataSource
) {

    suspend fun searchLocation(zippyUrl: String, query: String): Either<Throwable, List<ZipAndCityLocation>>{
        return searchLocationRemoteDataSource.searchLocation(zippyUrl, query)
    }
}
