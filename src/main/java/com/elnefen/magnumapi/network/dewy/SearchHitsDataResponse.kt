/*
 * Wraps one page of hits; total defaults to zero when not supplied.
 */
package com.elnefen.magnumapi.network.dewy

data class SearchHitsDataResponse(
    val page: Int?,
    val hits: List<SearchHitDataResponse>?,
    val total: Int = 0,
    val types: String?,
    val sort: String?
)
