/*
 * Carries one page of search hits with page number, total, types and sort.
 */
package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.SearchHit

data class SearchHitsData(
    val hits: List<SearchHit>,
    val page: Int,
    val total: Int,
    val types: String,
    val sort: String
)
