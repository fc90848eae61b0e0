/*
 * Loads utility map items for a query URL and returns them sorted by distance. execute turns
 * categories into their ids and the location into string coordinates (both null without a
 * location). It sends these with the station name and the optional sort, radius and max. The
 * response items are then mapped against the full category objects and sorted ascending by
 * distance.
 */
package com.torneren.android.app.feed.views.utilitymap

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.makeSafe
import com.elnefen.android.hub.map
import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.elnefen.utilitymap.data.UtilityMapRemoteDataSource
import com.torneren.android.app.feed.views.utilitymap.mapper.MapItemsMapper
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItemsList

class GetUtilityMapItems(
    private val stationName: String,
    private val remoteDataSource: UtilityMapRemoteDataSource,
    private val mapper: MapItemsMapper
) {

    data class Params(
        val queryHandlerUrl: String,
        val categories: List<UtilityMapCategory>,
        val location: GeoPoint?,
        val sort: String?,
        val radius: Int?,
        val max: Int?
    )

    suspend fun execute(
        params: Params
    ): Either<Throwable, UtilityMapItemsList> {

        val categories = params.categories.map {
            it.id
        }

        val lat = params.location?.latitude?.toString()
        val lng = params.location?.longitude?.toString()

        val response = remoteDataSource.applyFilters(
            params.queryHandlerUrl,
            lat,
            lng,
            categories,
            stationName,
            params.sort,
            params.radius,
            params.max
        )

        /**
         * Read separately from the items, so a successful response whose flag is null still ends
         * as Left.
         */
        val isDefaultLocation = response.rightOrNull()?.is_default_location

        val items = response
            .map { utlilityMapData ->

                mapper.map(
                    utlilityMapData.items.makeSafe(),
                    params.categories
                ).sortedBy {
                    it.distance
                }
            }.rightOrNull()


        /**
         * Any failed response becomes a new generic exception rather than its own error.
         */
        return if (items == null || isDefaultLocation == null) {
            Either.Left(
                Exception("Failed to get the UtilityMapData response")
            )
        } else {
            Either.Right(
                UtilityMapItemsList(
                    items,
                    isDefaultLocation
                )
            )
        }
    }
}
