/*
 * Requests video recommendations from a caller-supplied URL. Optional tuning values are passed as
 * query parameters. The result comes back as either a Throwable or the recommendations list.
 */
package com.torneren.android.cream_api

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.makeSafe
import com.elnefen.android.hub.map
import com.torneren.android.api_utils.safeApiCall
import com.torneren.android.cream_api.model.RecommendationsInputParameters
import com.torneren.android.cream_api.model.VideoRecommendation

class CreamRemoteDataSource(private val creamService: CreamService) {

    /**
     * A null inputParams sends null for every tuning value. safeApiCall wraps the request. map
     * turns a successful response into its data's recommendations, passed through makeSafe.
     */
    suspend fun getRecommendations(
        url: String,
        inputParams: RecommendationsInputParameters? = null,
    ): Either<Throwable, List<VideoRecommendation>> =
        safeApiCall {
            creamService.getRecomendations(
                url = url,
                size = inputParams?.size,
                trending = inputParams?.trending,
                popularity = inputParams?.popularity,
                clickProbability = inputParams?.clickProbability,
                freshness = inputParams?.freshness,
                randomnessStandardDeviation = inputParams?.randomnessStandardDeviation
            )
        }.map { it.data.recommendations.makeSafe() }
}
