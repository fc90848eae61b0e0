/*
 * Loads the Vicini config and maps it to EligibilityParams. Failures come back as Either.Left
 * instead of being thrown.
 */
package com.torneren.android.app.feed.views.utilitymap.eligibility

import android.content.Context
import com.elnefen.android.hub.Either
import com.torneren.android.app.R
import com.torneren.android.app.feed.views.utilitymap.GetViciniConfig

class GetEligibilityParams(
  private val context: Context,
  private val getViciniConfig: GetViciniConfig,
  private val mapper: EligibilityParamsMapper
) {
  fun execute(): Either<Throwable, EligibilityParams> {
    val viciniConfig = getViciniConfig.execute()
    return if (viciniConfig == null) {
      Either.Left(IllegalStateException("Could not get Vicini config"))
    } else {
      // Catches the mapper's IllegalArgumentException for a missing field and any error from the
      // string resource lookup, so callers receive these as Left instead of as exceptions.
      try {
        val stationLetters = context.resources.getString(R.string.api_station)
        Either.Right(mapper.map(stationLetters, viciniConfig))
      } catch (exception: Exception) {
        Either.Left(exception)
      }
    }
  }
}
