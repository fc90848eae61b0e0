/*
 * Describes one recommended video decoded by Gson, mapping each JSON key to a nullable field, with
 * a nested list of flavors.
 */
package com.torneren.android.cream_api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both this class and the nested Flavor implement Serializable, since serializing a video also
 * serializes its flavor list; pub_date keeps its snake_case name, unlike the other fields.
 */
data class VideoRecommendation(
  @SerializedName("coid") val coid: Int? = null,
  @SerializedName("uuid") val uuid: String? = null,
  @SerializedName("video_embed_id") val videoEmbedId: String? = null,
  @SerializedName("title") val title: String? = null,
  @SerializedName("dek") val dek: String? = null,
  @SerializedName("role") val role: Int? = null,
  @SerializedName("pub_date") val pub_date: String? = null,
  @SerializedName("duration") val duration: Int? = null,
  @SerializedName("show_ads") val showAds: Boolean? = null,
  @SerializedName("final_score") val finalScore: Double? = null,
  @SerializedName("flavors") val flavors: List<Flavor>? = null
) : Serializable {
  /**
   * Each flavor pairs a type string with a URL; either stays null when its key is absent.
   */
  data class Flavor(
    @SerializedName("type") val type: String? = null,
    @SerializedName("url") val url: String? = null
  ) : Serializable
}
