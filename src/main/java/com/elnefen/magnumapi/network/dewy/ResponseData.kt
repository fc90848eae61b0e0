/*
 * Gathers in one type the fields for feed units, search hits, closings, nowcast, alert bar,
 * content, paging and location. Every property has a default, so an instance can be built with no
 * arguments.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * Nullable fields default to null, except page, which defaults to 0, and has_next, which defaults
 * to false; total and count are non-null Ints defaulting to 0.
 */
data class ResponseData(
    val type: String? = null,
    val title: String? = null,
    val page: Int? = 0,
    val has_next: Boolean? = false,
    val content: Content? = null,
    val alertbar: AlertBarResponse? = null,
    val nowcast: NowcastData? = null,
    val units: List<FeedUnit>? = null,
    val hits: List<SearchHitDataResponse>? = null,
    val total: Int=0,
    val types: String?= null,
    val sort: String? = null,
    val meta: Meta? = null,
    val count: Int = 0,
    val closings: List<ClosingResponse>? = null,
    val search_message:String? = null,
    val city: String?=null,
    val state: String?=null,
    val zip: String?=null
)
