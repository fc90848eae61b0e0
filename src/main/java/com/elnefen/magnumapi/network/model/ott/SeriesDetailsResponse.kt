/*
 * Holds series-level text, a background image URL and an autoplay flag.
 */
package com.elnefen.magnumapi.network.model.ott

import java.io.Serializable

/**
 * ott_shows_autoplay is a nullable Boolean, so null differs from false.
 */
data class SeriesDetailsResponse(

    val title: String?,
    val description: String?,
    val ott_shows_eyebrow: String?,
    val background_image_url: String?,
    val ott_shows_autoplay: Boolean?

): Serializable
