/*
 * Models a recommendation reply decoded by Gson: an optional source string and the list of
 * recommended videos.
 */
package com.torneren.android.cream_api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RecommendationResponseData(
  @SerializedName("source") val source: String? = null,
  @SerializedName("recommendations") val recommendations: List<VideoRecommendation>? = null
): Serializable
