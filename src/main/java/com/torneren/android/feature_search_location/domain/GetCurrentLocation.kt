/*
 * Turns the device's current location into a zip-and-name pair for the location search feature.
 * execute switches to the background dispatcher, reads the fused location helper's current
 * location, asks the address resolver for the address at that latitude and longitude, and hands
 * the resolver's result to the mapper.
 */
package com.torneren.android.feature_search_location.domain

import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.location.AddressResolver
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import com.torneren.android.feature_search_location.data.LocationMapper
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation
import kotlinx.coroutines.withContext

class GetCurrentLocation(
    private val dispatchers: CoroutineDispatcherProvider,
    private val appInstanceFusedLocationHelper: FusedLocationApiHelper,
    private val addressResolver: AddressResolver,
    private val mapper: LocationMapper
) {
    suspend fun execute(): ZipAndFormattedNameLocation? =
        withContext(dispatchers.bg) {
            // Without a current location, the address lookup is skipped and the caller gets null.
            val currentLocation =
                appInstanceFusedLocationHelper.currentLocation ?: return@withContext null
            mapper.mapAddressResolverResultToZipAndFormattedName(
                addressResolver.getAddressFromLocation(
                    currentLocation.latitude, currentLocation.longitude
                )
            )
        }
}
