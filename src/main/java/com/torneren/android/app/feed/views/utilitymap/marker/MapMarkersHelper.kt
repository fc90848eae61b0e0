/*
 * Draws one Google Maps marker per utility map item and tags each marker with its item, so a
 * marker tap can be routed back to the caller's callback. drawMarkers first installs the click
 * listener on the main thread. It then passes every item's category icon to the bitmap store
 * before any marker is built, and finally clears the map and adds markers on the main thread.
 */
package com.torneren.android.app.feed.views.utilitymap.marker

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MapMarkersHelper(
    private val markerBitmapStore: MapMarkerBitmapStore
) {
    suspend fun drawMarkers(mapItems: List<UtilityMapItem>, googleMap: GoogleMap, onMapItemClicked: (UtilityMapItem) -> Unit) {
        setMarkerClickListener(googleMap, onMapItemClicked)
        markerBitmapStore.preCacheAllResources(mapItems.map { it.category.categoryIcon })
        withContext(Dispatchers.Main) {
            // The map is cleared before the empty check, so an empty list still removes every
            // marker drawn earlier.
            googleMap.clear()

            if (mapItems.isEmpty()) {
                Timber.tag(this@MapMarkersHelper.LOG_TAG)
                Timber.d("no items to draw!")
                return@withContext
            }

            mapItems.forEach {
                drawMarker(it, googleMap)
            }
        }
    }

    private suspend fun drawMarker(mapItem: UtilityMapItem, googleMap: GoogleMap) {
        val position = LatLng(mapItem.location.latitude, mapItem.location.longitude)

        val icon = markerBitmapStore.getMarkerBitmapDescriptor(mapItem.category.categoryIcon)

        val markerOptions: MarkerOptions = MarkerOptions()
            .position(position)
            .icon(icon)
            .title(mapItem.title)

        val marker = googleMap.addMarker(markerOptions)
        // The tag is the link the click listener uses to get the item back; a null marker from
        // addMarker is skipped.
        marker?.tag = mapItem
    }

    private suspend fun setMarkerClickListener(googleMap: GoogleMap, onMapItemClicked: (UtilityMapItem) -> Unit) {
        withContext(Dispatchers.Main) {
            // Each drawMarkers call replaces the previous listener; taps on markers whose tag is
            // not a UtilityMapItem are ignored.
            googleMap.setOnMarkerClickListener {
                (it?.tag as? UtilityMapItem)?.let { item ->
                    onMapItemClicked(item)
                }
                // Returning true consumes the tap, so the map's default marker behaviour does not
                // run.
                true
            }
        }
    }
}
