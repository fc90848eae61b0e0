/*
 * Holds search and map-category settings as an immutable, Java-serializable record; every field is
 * nullable and defaults to null, so absent values stay null.
 */
package com.elnefen.magnumapi.network.model.config

import com.elnefen.magnumapi.network.model.data.GeoPoint
import java.io.Serializable

data class ViciniConfig(
    val categories: List<MapCategories>? = null,
    val query_handler: String? = null,
    val radius: Int? = null,
    val sort: String? = null,
    val max_results: Int? = null,
    val default_location: GeoPoint? = null,
    val eligibility: String? = null,
    val eligibility_enabled: Boolean? = null
): Serializable {
    /**
     * Must itself be Serializable, since serializing a ViciniConfig also writes each category in
     * its list.
     */
    data class MapCategories(
        val id: String? = null,
        val display_name: String? = null,
        val defaults_on: Boolean? = null,
        val icon: String? = null,
        val hex_light: String? = null,
        val hex_dark: String? = null
    ): Serializable
}
