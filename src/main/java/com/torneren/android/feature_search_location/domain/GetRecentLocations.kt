/*
 * Lists recent location searches by loading the stored zip queries sorted by date and converting
 * them into zip-and-name pairs through the mapper.
 */
package com.torneren.android.feature_search_location.domain

import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.feature_search_location.data.LocationMapper
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

class GetRecentLocations(
    private val zipQueries: ZipQueries, private val mapper: LocationMapper
) {
    fun execute(): List<ZipAndFormattedNameLocation> {
        return mapper.mapZipQueryToZipAndFormattedName(zipQueries.getSortedByDate())
    }
}
