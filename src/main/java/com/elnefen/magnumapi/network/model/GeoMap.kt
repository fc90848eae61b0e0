/*
 * Serializable map view settings: zoom, center point, optional style and GeoJSON text.
 */
package com.elnefen.magnumapi.network.model

import com.elnefen.magnumapi.network.model.data.GeoPoint
import java.io.Serializable

data class GeoMap(
    val zoom: Int,
    val center: GeoPoint,
    val style: String?,
    val geoJSON: String?
) : Serializable
