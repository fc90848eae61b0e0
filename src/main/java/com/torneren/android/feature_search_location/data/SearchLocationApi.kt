/*
 * A Retrofit endpoint whose full URL is passed on each call through @Url. The query is sent as
 * parameter q with encoded = true, so Retrofit does not escape it.
 */
package com.torneren.android.feature_search_location.data

import com.elnefen.magnumapi.network.HTVServerResponse
import com.torneren.android.feature_search_location.data.model.ZipAndCityLocation
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface SearchLocationApi {
    @GET
    suspend fun searchLocation(
        @Url zippyUrl: String,
        @Query("q", encoded = true) query: String
    ): Response<HTVServerResponse<List<ZipAndCityLocation>>>
}
