/*
 * Decides whether a piece of content is eligible by asking the remote data source. The request
 * uses params built from the config and the user's last known location. Params that fail to load,
 * eligibility that is turned off, and a failed remote call each give false.
 */
package com.torneren.android.app.feed.views.utilitymap.eligibility

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.getValue
import com.elnefen.utilitymap.data.UtilityMapRemoteDataSource
import com.torneren.android.app.domain.GetViciniElegibility
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

class GetViciniElegibilityImpl(
  private val getEligibilityParams: GetEligibilityParams,
  private val remoteDataSource: UtilityMapRemoteDataSource,
  private val getLastKnownUserLocation: GetLastKnownUserLocation
) : GetViciniElegibility {
  override suspend fun execute(contentId: Int): Boolean {
    val eligibilityParams = getEligibilityParams.execute()
    if (eligibilityParams is Either.Right) {
      return getEligibilityForContent(contentId, eligibilityParams.getValue())
    }
    return false
  }

  private suspend fun getEligibilityForContent(
    contentId: Int,
    params: EligibilityParams
  ): Boolean {
    if (!params.eligibilityEnabled) {
      Timber.tag(LOG_TAG)
      Timber.d("Not making eligibility request because eligibility_enabled = false.")
      return false
    }
    // When no location is known, the request still goes out with null latitude and longitude.
    val userLocation = getLastKnownUserLocation.execute()
    val isEligible = remoteDataSource.getViciniEligibilityForContent(
      params.eligibilityUrl,
      params.stationLetters,
      contentId,
      userLocation?.latitude,
      userLocation?.longitude,
      params.radius
    ).rightOrNull()
    Timber.tag(LOG_TAG)
    Timber.d("Content $contentId eligibility: $isEligible")
    // A Left from the remote call became null above, so it gives false here.
    return isEligible ?: false
  }
}
