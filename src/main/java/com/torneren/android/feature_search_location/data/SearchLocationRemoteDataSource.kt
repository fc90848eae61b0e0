/*
 * Calls the location search API inside safeApiCall and reshapes its Either. On success only the
 * response's data list is kept; on failure the original error is wrapped as the cause of a new
 * Exception.
 */
package com.torneren.android.feature_search_location.data

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.torneren.android.app.data.network.safeApiCall
import com.torneren.android.feature_search_location.data.model.ZipAndCityLocation

class SearchLocationRemoteDataSource(
    private val service: SearchLocationApi
) {

    suspend fun searchLocation(zippyUrl: String, query: String): Either<Throwable, List<ZipAndCityLocation>> {
        val apiResult = safeApiCall {
            service.searchLocation(zippyUrl, query)
        }
        return when (apiResult) {
            is Either.Right -> Either.Right(apiResult.value.data)
            is Either.Left -> Either.Left(Exception("Could not execute Zippy search", apiResult.error))
        }
    }
}
