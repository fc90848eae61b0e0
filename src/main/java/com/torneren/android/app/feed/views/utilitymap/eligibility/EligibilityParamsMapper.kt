/*
 * Combines the station letters with fields read from a ViciniConfig to build EligibilityParams.
 */
package com.torneren.android.app.feed.views.utilitymap.eligibility

import com.elnefen.magnumapi.network.model.config.ViciniConfig

class EligibilityParamsMapper {
  /**
   * A missing eligibility URL or radius throws an exception. A missing or false
   * eligibility_enabled does not throw; it becomes false, because only an explicit true turns
   * eligibility on.
   */
  @Throws(IllegalArgumentException::class)
  fun map(stationLetters: String, viciniConfig: ViciniConfig): EligibilityParams {
    return EligibilityParams(
      stationLetters = stationLetters,
      eligibilityEnabled = viciniConfig.eligibility_enabled == true,
      eligibilityUrl = viciniConfig.eligibility
        ?: throw IllegalArgumentException("Vicini config's eligibility field is missing."),
      radius = viciniConfig.radius
        ?: throw IllegalArgumentException("Vicini config's radius field is missing.")
    )
  }
}
