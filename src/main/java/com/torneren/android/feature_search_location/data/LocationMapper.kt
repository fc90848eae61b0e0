/*
 * Turns three kinds of location results into ZipAndFormattedNameLocation values that pair a zip
 * with a display name. In each mapping, an entry without a zip becomes nothing, not an element
 * with an empty zip.
 */
package com.torneren.android.feature_search_location.data

import com.torneren.android.app.utils.location.AddressResolver
import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.feature_search_location.data.model.ZipAndCityLocation
import com.torneren.android.feature_search_location.domain.model.ZipAndFormattedNameLocation

class LocationMapper {

    fun mapZipAndCityToZipAndFormattedName(
        locationList: List<ZipAndCityLocation>,
        showZip: Boolean
    ) = locationList.mapNotNull { location ->
        val zip = location.zip
        val city = location.city
        // An entry needs both zip and city; city Springfield with zip 12345 gives "Springfield
        // (12345)" when showZip is true and "Springfield" when it is false.
        if (zip != null && city != null) {
            if (showZip) {
                ZipAndFormattedNameLocation(zip, "$city ($zip)")
            } else {
                ZipAndFormattedNameLocation(zip, city)
            }
        } else {
            null
        }
    }

    fun mapZipQueryToZipAndFormattedName(
        zipQueryList: ArrayList<ZipQueries.ZipQuery>
    ) = zipQueryList.mapNotNull {
        // A missing locationName leaves an empty prefix, so zip 12345 gives " 12345" with a
        // leading space.
        it.zip?.let { zip ->
            ZipAndFormattedNameLocation(zip, "${it.locationName ?: ""} $zip")
        }
    }

    fun mapAddressResolverResultToZipAndFormattedName(
        address: AddressResolver.Result?
    ) = address?.let {
        // A null address or a null zip yields null. With city Springfield, state IL and zip 12345
        // the name is "Springfield, IL 12345"; if city or state is empty, the name is just the
        // zip.
        it.zip?.let { zipCode ->
            ZipAndFormattedNameLocation(
                zipCode,
                if (it.city.isNotEmpty() && it.state.isNotEmpty()) {
                    "${it.city}, ${it.state} $zipCode"
                } else {
                    zipCode
                }
            )
        }
    }
}
