/*
 * Plain response model whose fields are all nullable, so callers must handle any of them being
 * absent; meta defaults to null.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.unit.FeedUnit

data class FeedDataResponse(
    val type: String?,
    val title: String?,
    val page: Int?,
    val units: List<FeedUnit>?,
    val meta: Meta? = null
)
