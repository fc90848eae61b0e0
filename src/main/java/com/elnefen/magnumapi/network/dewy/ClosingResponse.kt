/*
 * Groups institutions under a single letter; either field may be null.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.content.weather.Institution

data class ClosingResponse(
    val letter: Char?,
    val institutions: List<Institution>?
)
