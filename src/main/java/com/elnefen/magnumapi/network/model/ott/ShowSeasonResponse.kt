/*
 * Groups one season's number, title, description and nullable episode list, nested in
 * SeasonsDataResponse.seasons.
 */
package com.elnefen.magnumapi.network.model.ott

import java.io.Serializable

data class ShowSeasonResponse (

    val number: Int?,
    val title: String?,
    val description: String?,
    val episodes: List<ShowEpisodeResponse>?

): Serializable
