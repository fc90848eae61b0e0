/*
 * Holds one page of feed units; both fields may be null.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.unit.FeedUnit

data class StoriesDataResponse(
    val page: Int?,
    val units: List<FeedUnit>?
)
