/*
 * Turns UtilityMapApi calls into Either results holding only the value callers need. Each method
 * runs its request inside safeApiCall, then flatMaps the successful response. A null data payload,
 * or a null eligible flag, becomes a Left holding an IllegalStateException with one of the
 * package's message constants.
 */
package com.elnefen.utilitymap.data

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.flatMap
import com.elnefen.utilitymap.data.model.UtilityMapData
import com.torneren.android.api_utils.safeApiCall

class UtilityMapRemoteDataSource(private val service: UtilityMapApi) {

    suspend fun getViciniEligibilityForContent(
        url: String?,
        station: String?,
        displayId: Int,
        lat: Double?,
        lon: Double?,
        radius: Int
    ): Either<Throwable, Boolean> {
        return safeApiCall {
            service.getViciniEligibilityForContent(
                url = url,
                displayId = displayId,
                lat = lat,
                lon = lon,
                station = station,
                radius = radius
            )
        }
            .flatMap {
                when {
                    it.data == null -> Either.Left(IllegalStateException(NO_DATA_ERROR_MSG))
                    // The data is present but the flag is missing. The branch order means the !!
                    // calls below cannot hit null, so a Right always carries a non-null Boolean.
                    it.data!!.eligible == null -> Either.Left(IllegalStateException(NO_ELIGIBLE_FIELD_ERROR_MSG))
                    else -> Either.Right(it.data!!.eligible!!)
                }
            }
    }

    suspend fun applyFilters(
        url: String?,
        latitude: String?,
        longitude: String?,
        categoriesIds: List<String>?,
        station: String?,
        sort: String?,
        radius: Int?,
        max: Int?
    ): Either<Throwable, UtilityMapData> {
        // Categories are joined with commas, so ["3","7"] becomes "3,7". A null list leaves the
        // cat parameter null.
        val catStr = categoriesIds?.joinToString(",")
        return safeApiCall {
            service.applyFilters(url, latitude, longitude, catStr, station, sort, radius, max)
        }.flatMap {
            when {
                it.data == null -> Either.Left(IllegalStateException(NO_DATA_ERROR_MSG))
                else -> Either.Right(it.data!!)
            }
        }
    }
}
