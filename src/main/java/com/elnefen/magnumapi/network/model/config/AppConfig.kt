/*
 * Models the app configuration as a tree of data classes, using Gson's SerializedName to map the
 * numeric keys of the alert settings onto named fields. The article MREC sizes arrive as strings
 * such as "300x250" and are parsed only when getMrecSizes is called. That call goes through
 * convertToMrecSizes, which runs convertToMrecSize on each entry and keeps only the entries that
 * yield a width and height pair. getDfpAdPrefix and getFlexAdTag likewise turn missing strings
 * into empty ones at read time, so callers of these accessors never see null.
 */
package com.elnefen.magnumapi.network.model.config

import com.google.gson.annotations.SerializedName
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.content.Image
import java.io.Serializable

/**
 * Entries that do not parse are dropped rather than failing the call, so ["300x250", "fluid",
 * "320x50"] gives [(300, 250), (320, 50)]. The possibly null list is passed through makeSafe
 * before mapping.
 */
fun List<String>?.convertToMrecSizes(): List<Pair<Int, Int>> {
	return this.makeSafe().mapNotNull { it.convertToMrecSize() }
}

/**
 * Splits on lowercase x, keeps only the parts that parse as Int, then needs exactly two of them:
 * "320x50" gives (320, 50), while "300X250", "300x" and "1x2x3" give null. Because non-numeric
 * parts are dropped before counting, "ax300x250" still gives (300, 250).
 */
fun String.convertToMrecSize(): Pair<Int, Int>? {
	return this.split("x").mapNotNull { it.toIntOrNull() }.let {
		if (it.size == 2) {
			Pair(it[0], it[1])
		} else {
			null
		}
	}
}

data class AppConfig(
    @JvmField val name: String? = null,
    @JvmField val kw: String? = null,
    @JvmField val domain: String? = null,
    @JvmField val default_zipcode: String? = null,
    @JvmField val gallery_ad_frequency: Int = 0,
    @JvmField val sitekey: String? = null,
    @JvmField val closings_enabled: Boolean = false,
    @JvmField val article_ad_leaderboard_position: Int = 0,
    @JvmField val article_ad_lowercontent_show: Boolean = false,
    @JvmField val dfp_ad_prefixV2: String? = null,
    @JvmField val flex_ad_tagV2: String? = null,
    @JvmField val ugc_cta: String? = null,
    @JvmField val email_feedback: String? = null,
    @JvmField val email_newstip: String? = null,
    @JvmField val connect_fb: String? = null,
    @JvmField val connect_twitter: String? = null,
    @JvmField val connect_gplus: String? = null,
    @JvmField val connect_terms_url: String? = null,
    @JvmField val connect_privacy_url: String? = null,
    @JvmField val location_disclaimer: String? = null,
    @JvmField val location_disclaimer_version: Int? = null,
    @JvmField val analytics_ga_local: String? = null,
    @JvmField val analytics_ga_rollup: String? = null,
    @JvmField val copyright: String? = null,
    @JvmField val menu: List<MenuItem>? = null,
    @JvmField val author_background: Image? = null,
    @JvmField val adhesion_freq: Int = 0,
    @JvmField val alerts_standard: ArrayList<AlertsStandardItem>? = null,
    @JvmField val nativo_android_baseurl: String? = null,
    @JvmField val nativo_baseurl: String? = null,
    @JvmField val nowcast_demand_cta: String? = null,
    @JvmField val nowcast_live_cta: String? = null,
    @JvmField val nowcast_title: String? = null,
    @JvmField val nowcast_error_msg: String? = null,
    @JvmField val push_homescreen_coid: Int = 0,
    @JvmField val platform_support: PlatformSupport? = null,
    @JvmField val sdks: Sdks?=null,
    @JvmField val ccpa_enabled: Boolean = false,
    @JvmField val ccpa_linktext: String? = null,
    @JvmField val ccpa_siteurl: String? = null,
    @JvmField val ccpa_appurl: String? = null,
    @JvmField val ccpa_appurldroid: String? = null,
    @JvmField val ccpa_nav: Boolean = false,
    @JvmField val ccpa_navtext: String? = null,
    @JvmField val dp_cf: Boolean = false,
    @JvmField val dp_cf_url: String? = null,
    @JvmField val dialogflow_tokenfunc: String? = null,
    @JvmField val dialogflow_proj: String? = null,
    @JvmField val dialogflow_subscription_group_id: String? = null,
    @JvmField val alerts_weather_explainer: String? = null,
    @JvmField val alerts_ibm_config: AlertsIbmConfig?=null,
    @JvmField val station_phone: String? = null,
    @JvmField val frequency_enabled: Boolean = false,
    @JvmField val dialogflow_onboarding_enabled: Boolean = false,
    private val article_ad_mrec_sizes: List<String>?,
    @JvmField val ott_long_form_tag_firetv: String? = null,
    @JvmField val ott_short_form_tag_firetv: String? = null,
    @JvmField val ott_dvr_tag_firetv: String? = null,
    @JvmField val ott_legacy_sunset: Boolean = false,
    @JvmField val ott_vl_url: String? = null,
    @JvmField val ott_recommendations_playlist: String? = null,
    @JvmField val vicini: ViciniConfig? = null,
    @JvmField val ott_terms_url: String? = null,
    @JvmField val ott_privacy_url: String? = null,
    @JvmField val ott_california_rights_url: String? = null,
    @JvmField val ott_interest_based_ads_url: String? = null,
    @JvmField val ott_feedback_email: String? = null,
    @JvmField val ott_logo_url: String? = null,
    @JvmField val ott_background_img: String? = null,
    @JvmField val ott_brand_text: String? = null,
    @JvmField val ott_newscast_preview_img: String? = null,
    @JvmField val ott_expand_cta_focus: String? = null,
    @JvmField val ott_expand_cta_oof: String? = null,
    @JvmField val ott_hide_news: Boolean = false,
    @JvmField val ott_hide_weather: Boolean = false,
    @JvmField val ott_hide_search: Boolean = false,
    @JvmField val ott_central_epg_url: String? = null,
    @JvmField val zippy: String? = null,
    @JvmField val fw_ott_long_form_tag_firetv: String? = null,
    @JvmField val fw_ott_short_form_tag_firetv: String? = null,
    @JvmField val fw_ott_dvr_tag_firetv: String? = null,
    @JvmField val fw_ott: FreewheelConfig? = null,
    @JvmField val fw_ott_bu: FreeWheelBusinessUnit? = null,
    @JvmField val ott_onboarding_email_img: String? = null,
    @JvmField val ott_email_capture_enabled_firetv: Boolean = false,
    @JvmField val live_nowcast_bu: LiveNowcastBu? = null,
    @JvmField val live_nowcast: LiveNowcast? = null,
    @JvmField val user_exit_time: Int? = null,
    @JvmField val ott_modal_visits: Int? = null,
    @JvmField val ott_show_cities_belt: Boolean? = null,
    @JvmField val ott_background_accent_gradient_color: String? = null,
    @JvmField val ott_background_generic_map: String? = null,
    @JvmField val ott_data_privacy: OTTCCPA? = null,
    @JvmField val prebid: Prebid? = null,
    @JvmField val connatix: Connatix? = null
)
    : Serializable {
    data class PlatformSupport(
        val android_min: String? = null
    ) : Serializable

    data class Sdks(
        val factual: Boolean? = null,
        val foursquare: Boolean? =null
    ) : Serializable

    // The JSON keys "3" and "8" fill the lightning and storm settings, and either one stays null
    // when its key is absent.
    data class AlertsIbmConfig(
        @SerializedName("3") val lightningAlert: LightningAlert? = null,
        @SerializedName("8") val stormAlert: StormAlert? = null)

    // Unlike the other nested classes, both values are non-null and have no defaults, and subTypes
    // is held as a single string rather than a list.
    data class LightningAlert(
        val maxRange: Double,
        val subTypes: String)

    data class StormAlert(
        val freq: Int,
        val maxStartTime: Int)

    data class LiveNowcastBu(
        val android: Boolean? = null,
        val firetv: Boolean? = null
    ) : Serializable

    data class LiveNowcast(
        val enabled: Boolean? = null,
        val publica_url: String? = null
    ) : Serializable

    // Holds its own dp_cf and dp_cf_url for the OTT side, separate from the top-level AppConfig
    // fields with the same names.
    data class OTTCCPA(
        val dp_cf: Boolean? = null,
        val dp_cf_url: String? = null
    ) : Serializable

    // Every header-bidding and OpenWrap identifier, including the video profile and ad unit, is
    // kept as a nullable string.
    data class Prebid(
            val gam_header_bidding: String? = null,
            val ima_header_bidding: String? = null,
            val openwrap_publisherid: String? = null,
            val openwrap_profileid: String? = null,
            val android_openwrap_adprefix: String? = null,
            val core_android_appstoreurl: String? = null,
            val openwrap_profileid_video: String? = null,
            val android_openwrap_adunit_video: String? = null
    ) : Serializable

    // The enabled flag and the separate news and ecommerce ids are all nullable, so readers must
    // handle both a missing block and a null flag.
    data class Connatix(
            val enabled: Boolean? = null,
            val customer_id: String? = null,
            val news_id: String? = null,
            val ecommerce_id: String? = null,
        ) : Serializable

    // Falls back to an empty string when dfp_ad_prefixV2 is null, so the result is never null.
    fun getDfpAdPrefix() = dfp_ad_prefixV2 ?: ""

    // Same empty-string fallback, applied to flex_ad_tagV2.
    fun getFlexAdTag() = flex_ad_tagV2 ?: ""

    // Parses the raw strings again on every call, because the result is not cached on the object.
    fun getMrecSizes() = article_ad_mrec_sizes.convertToMrecSizes()
}
