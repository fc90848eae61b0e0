/*
 * Holds a utility map's state: the items, categories, camera center and zoom, the selected item,
 * and flags for buttons, location prompts and refreshing.
 */
package com.torneren.android.app.feed.views.utilitymap.model

import com.elnefen.magnumapi.network.model.data.GeoPoint
import java.io.Serializable

/**
 * The var flags can be changed in place without copy(); every property must stay Serializable.
 */
data class UtilityMapState(
    val identifier: String,
    val mapItems: List<UtilityMapItem>,
    val categories: List<UtilityMapCategory>,
    val mapCenter: GeoPoint?,
    val zoom: Float? = null,
    val showDefaultLocation: Boolean = false,
    val selectedItemContentId: Int?,
    var isCameraAtUserLocation: Boolean = false,
    var showSearchButton: Boolean = false,
    var isLocationButtonEnabled: Boolean = true,
    var locationHasBeenAsked: Boolean = false,
    var isUpdatingContent: Boolean = false,
    var zoomToFit: Boolean = false
) : Serializable
