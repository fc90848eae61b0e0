/*
 * Turns the last location held by FusedLocationApiHelper into a GeoPoint, or returns null when it
 * holds none.
 */
package com.torneren.android.app.feed.views.utilitymap.eligibility

import com.elnefen.magnumapi.network.model.data.GeoPoint
import com.torneren.android.app.utils.location.FusedLocationApiHelper

class GetLastKnownUserLocation(
  private val fusedLocationApiHelper: FusedLocationApiHelper
) {
  fun execute(): GeoPoint? =
    fusedLocationApiHelper.currentLocation?.let { GeoPoint(it.latitude, it.longitude) }
}
