/*
 * Holds one series response: its details, seasons, custom metadata, a Meta value and trailers, as
 * one Serializable value.
 */
package com.elnefen.magnumapi.network.model.ott

import com.elnefen.magnumapi.network.model.data.Meta
import java.io.Serializable

/**
 * Every section is nullable, and trailers reuse the episode type.
 */
data class SeasonsDataResponse(

    val series_details: SeriesDetailsResponse?,
    val seasons: List<ShowSeasonResponse>?,
    val custom_metadata: CustomMetadataResponse?,
    val meta: Meta?,
    val trailers: List<ShowEpisodeResponse>?

): Serializable
