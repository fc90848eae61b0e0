/*
 * Models one map entry: title, GeoPoint location, distance and timestamp as strings, sharing
 * fields, and its category.
 */
package com.torneren.android.app.feed.views.utilitymap.model

import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.data.GeoPoint
import java.io.Serializable
import java.util.UUID

/**
 * Serializing only succeeds if GeoPoint, a non-null ImageStub and the category also serialize;
 * String and UUID already do.
 */
data class UtilityMapItem(
    val title: String,
    val location: GeoPoint,
    val distance: String,
    val timestamp: String,
    val shareUrl: String,
    val shareType: String?,
    val image: ImageStub?,
    val contentId: Int,
    val category: UtilityMapCategory,
    val developing: Boolean,
    val collection: String?,
    val station: String?,
    val roverId: UUID?,
    val type: String?,
    val pubDate: String?
) : Serializable
