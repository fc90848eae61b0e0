package com.elnefen.magnumapi.network.model.ott

/**
 * This class does not implement Serializable, unlike the other response classes.
 */
data class ShowSeasonResponse (

    val number: Int?,
    val title: String?,
    val description: String?,
    val episodes: List<ShowEpisodeResponse>?

)
