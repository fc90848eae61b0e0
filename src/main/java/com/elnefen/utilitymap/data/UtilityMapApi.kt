/*
 * Retrofit interface for the utility map backend. Both calls take the full request URL through
 * @Url, send their arguments as query parameters and return the raw Response, so the caller can
 * inspect status and body.
 */
package com.elnefen.utilitymap.data

import com.elnefen.utilitymap.data.model.UtilityMapEligibilityResponse
import com.elnefen.utilitymap.data.model.UtilityMapQueryHandlerResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface UtilityMapApi {
    /**
     * Eligibility check. Coordinates are Doubles here, while applyFilters takes them as Strings.
     */
    @GET
    suspend fun getViciniEligibilityForContent(
        @Url url: String?,
        @Query("display_id") displayId: Int,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("station") station: String?,
        @Query("radius") radius: Int
    ): Response<UtilityMapEligibilityResponse>

    /**
     * Categories arrive already joined into one cat string.
     */
    @GET
    suspend fun applyFilters(
        @Url url: String?,
        @Query("lat") lat: String?,
        @Query("lon") lon: String?,
        @Query("cat") categoriesIds: String?,
        @Query("station") station: String?,
        @Query("sort") sort: String?,
        @Query("radius") radius: Int?,
        @Query("max") max: Int?
    ): Response<UtilityMapQueryHandlerResponse>
}
