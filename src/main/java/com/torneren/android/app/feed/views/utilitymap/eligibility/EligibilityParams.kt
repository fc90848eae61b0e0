/*
 * Holds the settings for an eligibility request, as built by EligibilityParamsMapper.
 */
package com.torneren.android.app.feed.views.utilitymap.eligibility

data class EligibilityParams(
  val stationLetters: String,
  val eligibilityEnabled: Boolean,
  val eligibilityUrl: String,
  val radius: Int
)
