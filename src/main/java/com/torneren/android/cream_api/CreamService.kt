/*
 * Declares one Retrofit GET call that takes a full request URL and optional recommendation tuning
 * values as query parameters.
 */
package com.torneren.android.cream_api

import com.torneren.android.api_utils.HTVServerResponse
import com.torneren.android.cream_api.model.RecommendationResponseData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface CreamService {
    @GET
    suspend fun getRecomendations(
        @Url url: String,
        @Query("size") size: Int?,
        @Query("trending") trending: Float?,
        @Query("popularity") popularity: Float?,
        @Query("click_probability") clickProbability: Float?,
        @Query("freshness") freshness: Float?,
        @Query("randomness_stddev") randomnessStandardDeviation: Float?,
    ): Response<HTVServerResponse<RecommendationResponseData>>
}
