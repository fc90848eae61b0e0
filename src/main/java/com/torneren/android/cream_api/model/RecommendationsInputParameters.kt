/*
 * Bundles optional request settings for recommendations: an Int size plus several Float factors,
 * each defaulting to null.
 */
package com.torneren.android.cream_api.model

data class RecommendationsInputParameters(
  val size: Int? = null,
  val trending: Float? = null,
  val popularity: Float? = null,
  val clickProbability: Float? = null,
  val freshness: Float? = null,
  val randomnessStandardDeviation: Float? = null
)
