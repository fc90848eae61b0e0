/*
 * Describes one map entry through identifiers, text, timestamps, an image, coordinates and sharing
 * details, with every property nullable.
 */
package com.elnefen.utilitymap.data.model

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import java.util.UUID

/**
 * Coordinates, distance and share count are held as strings, so callers must parse them before any
 * arithmetic.
 */
data class UtilityMapItemData(
    val id: UUID?,
    val display_id: Int?,
    val collection: String?,
    val station: String?,
    val type: String?,
    val title: String?,
    val dek: String?,
    val created_at: String?,
    val updated_at: String?,
    val pub_date: String?,
    val img: ImageStub?,
    val lat: String?,
    val lon: String?,
    val dist: String?,
    val share_url: String?,
    val share_count: String?,
    val investigating: Boolean?
)
