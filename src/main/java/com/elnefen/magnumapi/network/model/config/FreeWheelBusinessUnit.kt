/*
 * Holds ad-serving settings for one business unit, with every value nullable, bitrates kept as
 * strings, and preroll and midroll sharing one parameter type.
 */
package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

/**
 * Serializable, so that fw_ott_bu can be held inside the Serializable AppConfig.
 */
data class FreeWheelBusinessUnit (
		val caid_api: String? = null,
		val content_language: String? = null,
		val content_network_name: String? = null,
		val firetv_app_id: String? = null,
		val firetv_appstoreurl: String? = null,
		val androidphone_appstoreurl : String? = null,
		val androidphone_app_id: String? = null,
		val iab_content_cat: String? = null,
		val min_bitrate: String? = null,
		val med_bitrate: String? = null,
		val max_bitrate: String? = null,
		val midroll: FreeWheelBusinessUnitAdParams? = null,
		val mode: String? = null,
		val nw: String? = null,
		val preroll: FreeWheelBusinessUnitAdParams? = null,
		val url: String? = null
) : Serializable
