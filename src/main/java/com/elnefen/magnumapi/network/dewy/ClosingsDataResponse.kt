/*
 * Holds letter-grouped closing entries and a nullable search message string.
 */
package com.elnefen.magnumapi.network.dewy

data class ClosingsDataResponse(
    val closings: List<ClosingResponse>?,
    val search_message: String?
)
