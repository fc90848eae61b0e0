/*
 * A location with id, coordinates and alias, used by both the lightning and the storm push
 * entries.
 */
package com.elnefen.android.hub.twcapi.data.entity

import java.io.Serializable

data class Loc(
    val id: String,
    val lat: Double,
    val lng: Double,
    val alias: String
) : Serializable
