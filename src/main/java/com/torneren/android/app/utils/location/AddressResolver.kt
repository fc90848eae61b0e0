package com.torneren.android.app.utils.location

/**
 * Fetches current city, state, etc. via the Device's Geocoder.
 *
 * @see [AddressResolverImpl]
 */
interface AddressResolver {
    /**
     * All three fields are non-null. A failed lookup is reported by a null Result instead.
     */
    class Result(
        val zip: String,
        val city: String,
        val state: String
    )

    /**
     * Resolves the zip, city and state for the given coordinates.
     */
    suspend fun getAddressFromLocation(
        latitude: Double,
        longitude: Double
    ): AddressResolver.Result?
}
