/*
 * Carries a news alert's title, text, dest, count, coid and ContentType, all nullable.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.type.ContentType

data class NewsAlertResponse(
    val title: String?,
    val dest: String?,
    val count: Int?,
    val coid: Int?,
    val type: ContentType?,
    val text: String?
)
