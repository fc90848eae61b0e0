/*
 * Describes one episode or trailer with playback, analytics, ad and scheduling fields, used in
 * both season episode lists and series trailers.
 */
package com.elnefen.magnumapi.network.model.ott

import java.io.Serializable

/**
 * All fields are nullable; dates stay raw strings, and the units of duration and ad_cue_points are
 * not fixed here.
 */
data class ShowEpisodeResponse(

    val episode_number: Int?,
    val episode_title: String?,
    val episode_description: String?,
    val video_id: String?,
    val media_url: String?,
    val title: String?,
    val description: String?,
    val content_format: String?,
    val content_type: String?,
    val image_url: String?,
    val duration: Long?,
    val date_publish: String?,
    val analytics_cat: String?,
    val analytics_screenname: String?,
    val ad_cat: String?,
    val genre: String?,
    val keywords: String?,
    val last_updated: String?,
    val date_available: String?,
    val season_number: Int?,
    val caid: String?,
    val ad_cue_points: List<Long>?

): Serializable
