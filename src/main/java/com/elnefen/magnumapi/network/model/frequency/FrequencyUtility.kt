/*
 * Gathers one item's nullable fields in a single flat class: titles, stream and media URLs,
 * analytics and ad categories, ad cue points, and episode and season numbers.
 */
package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

/**
 * Declared open rather than data, so it has no generated equals, hashCode or copy, and instances
 * compare by identity unless a subclass overrides equals.
 */
open class FrequencyUtility(val type: String?, val title: String?, val description: String?,
                       val image_url: String?, val source: String?,
                       val full_screen_title: String?, val hls_url: String?, val preroll: Boolean?,
                       val id: String?, val video_id: String?, val media_url: String?,
                       val keywords: String?, val media_type: String?, val duration: Int?,
                       val date_publish: String?, val analytics_cat: String?,
                       val analytics_screenname: String?, val ad_cat: String?,
                       val genre: String?, val series: String?, val series_id: String?,
                       val episode_title: String?, val show_logo: String?, val caid: String?,
                       val ad_cue_points: List<Long>?, val episode_number: Int?,
                       val season_number: Int?) : Serializable
