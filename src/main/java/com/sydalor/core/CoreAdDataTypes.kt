/*
 * Declares the serializable placement shapes: four ad types with the serial names native, video,
 * standardDisplay and story, plus the nested video, autoplay, tracking and safety-information
 * objects they carry. All four ad types repeat the same CoreAdData members with the same key
 * remapping, so a changed key must be changed in every class. Every field has a default except the
 * video ad's videoData, so a placement with missing keys still decodes to empty strings, zeros,
 * empty collections or nulls. For example, a tracking property without a type key decodes as type
 * 1, and an autoplay block without a delay key decodes with delay 0.
 */
package com.sydalor.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * The concrete ad data classes the ad server's placements decode into (CoreAdDataFactory picks one
 * by "adType"). The wire keys of the CoreAdData members the readers use under another meaning are
 * given by @SerialName: NtvAdData and CoreCache read campaignID from width, advertiserID from
 * priority, rateType from height, the date from landingPage, shareUrl from creativeId, adChoicesUrl
 * from clickUrl, ctaURL from videoUrl and trackShareLink from callToAction.
 */

/** Important safety information shown with an ad: its HTML. */
@Serializable
data class ISIContent(
    val html: String? = null,
)

/** What a tap on a playing video does. */
@Serializable
enum class VideoOnClickAction {
    /**
     * Values arrive as the strings "1", "2" and "3" in declaration order. The constants can be
     * renamed freely, but a changed SerialName no longer matches existing payloads.
     */
    @SerialName("1")
    UNMUTE,
    @SerialName("2")
    UNMUTE_RESTART,
    @SerialName("3")
    FULLSCREEN,
}

/** When a scroll-to-play video starts and stops, and what a tap does. */
@Serializable
data class AutoplaySettings(
    val delay: Float = 0f,
    val playThreshold: Float? = null,
    val pauseThreshold: Float? = null,
    val outOfScreenAction: VideoOutOfScreenAction? = null,
    val onClickAction: VideoOnClickAction? = null,
)

/** A video tracking key: 0 replayable, 1 tracked once, 2 tracked each time; fired as the base tracking URL
 * with the values joined by commas and the suffix, and its url loaded in a WebView. */
@Serializable
data class VideoTrackingProperties(
    val type: Int = 1,
    val values: List<Int> = emptyList(),
    val suffix: String? = null,
    val url: String? = null,
)

/** Tracking keys fired on the player's events. */
@Serializable
data class VideoTrackingEvents(
    val trackingKeys: List<String>? = null,
    val mute: List<String>? = null,
    val unmute: List<String>? = null,
)

/** Tracking keys fired at progress points, by percent of the video. */
@Serializable
data class VideoTrackingProgressType(
    val content: Map<String, List<String>>? = null,
    val preroll: Map<String, List<String>>? = null,
)

/**
 * Known to kotlinx.serialization by the serial name "native". Besides the keys in the header
 * comment, adId reads "adID", description reads "previewText", mainContent reads "isiData" and
 * clickUrl2 reads "sponsoredArticleUrl". For example, {"previewText":"Hi","campaignID":7} gives
 * description "Hi" and width 7, with height left at 0. When their keys are absent, campaignId and
 * the author and preview image URLs stay null.
 */
@Serializable
@SerialName("native")
data class CoreNativeAdData(
    override val impressionUrl: String = "",
    @SerialName("rateType") override val height: Int = 0,
    @SerialName("campaignID") override val width: Int = 0,
    override val headline: String = "",
    override val body: String = "",
    override val imageUrls: List<String> = emptyList(),
    @SerialName("trackShareLink") override val callToAction: String = "",
    @SerialName("ctaURL") override val videoUrl: String = "",
    @SerialName("adChoicesUrl") override val clickUrl: String = "",
    override val omSdkTrackingData: List<OMSDKTrackingData>? = null,
    @SerialName("date") override val landingPage: String = "",
    override val adSlotName: String = "",
    @SerialName("shareUrl") override val creativeId: String = "",
    @SerialName("advertiserID") override val priority: Int = 0,
    @SerialName("adID") override val adId: Int = 0,
    override val extras: Map<String, String> = emptyMap(),
    override val advertiserName: String = "",
    override val authorName: String = "",
    override val campaignId: Int? = null,
    override val title: String = "",
    @SerialName("previewText") override val description: String = "",
    override val callToAction2: String = "",
    override val advertiser: String = "",
    @SerialName("isiData") override val mainContent: ISIContent = ISIContent(),
    override val sponsoredBy: String = "",
    @SerialName("sponsoredArticleUrl") override val clickUrl2: String = "",
    override val trackingUrl: String = "",
    override val authorUrl: String? = null,
    override val authorImageUrl: String? = null,
    override val previewImageUrl: String? = null,
) : CoreNativeAdAbstract()

/**
 * Has the same members and keys as the native class, plus videoData, which has no default.
 * kotlinx.serialization therefore rejects a "video" placement that lacks videoData with a
 * missing-field error instead of decoding it with empty values.
 */
@Serializable
@SerialName("video")
data class CoreNativeVideoAdData(
    override val impressionUrl: String = "",
    @SerialName("rateType") override val height: Int = 0,
    @SerialName("campaignID") override val width: Int = 0,
    override val headline: String = "",
    override val body: String = "",
    override val imageUrls: List<String> = emptyList(),
    @SerialName("trackShareLink") override val callToAction: String = "",
    @SerialName("ctaURL") override val videoUrl: String = "",
    @SerialName("adChoicesUrl") override val clickUrl: String = "",
    override val omSdkTrackingData: List<OMSDKTrackingData>? = null,
    @SerialName("date") override val landingPage: String = "",
    override val adSlotName: String = "",
    @SerialName("shareUrl") override val creativeId: String = "",
    @SerialName("advertiserID") override val priority: Int = 0,
    @SerialName("adID") override val adId: Int = 0,
    override val extras: Map<String, String> = emptyMap(),
    override val advertiserName: String = "",
    override val authorName: String = "",
    override val campaignId: Int? = null,
    override val title: String = "",
    @SerialName("previewText") override val description: String = "",
    override val callToAction2: String = "",
    override val advertiser: String = "",
    @SerialName("isiData") override val mainContent: ISIContent = ISIContent(),
    override val sponsoredBy: String = "",
    @SerialName("sponsoredArticleUrl") override val clickUrl2: String = "",
    override val trackingUrl: String = "",
    override val videoData: CoreVideoData,
    override val authorUrl: String? = null,
    override val authorImageUrl: String? = null,
    override val previewImageUrl: String? = null,
) : CoreNativeVideoAdAbstract()

/**
 * Carries only the common members plus the banner's own markup and size. The size comes from its
 * own keys, separate from the remapped width and height:
 * {"campaignID":12,"rateType":3,"displayWidth":300,"displayHeight":250} gives width 12, height 3,
 * displayWidth 300 and displayHeight 250. Missing size keys leave 0, and a missing displayHtml
 * leaves an empty string.
 */
@Serializable
@SerialName("standardDisplay")
data class CoreStandardDisplayAdData(
    override val impressionUrl: String = "",
    @SerialName("rateType") override val height: Int = 0,
    @SerialName("campaignID") override val width: Int = 0,
    override val headline: String = "",
    override val body: String = "",
    override val imageUrls: List<String> = emptyList(),
    @SerialName("trackShareLink") override val callToAction: String = "",
    @SerialName("ctaURL") override val videoUrl: String = "",
    @SerialName("adChoicesUrl") override val clickUrl: String = "",
    override val omSdkTrackingData: List<OMSDKTrackingData>? = null,
    @SerialName("date") override val landingPage: String = "",
    override val adSlotName: String = "",
    @SerialName("shareUrl") override val creativeId: String = "",
    @SerialName("advertiserID") override val priority: Int = 0,
    @SerialName("adID") override val adId: Int = 0,
    override val extras: Map<String, String> = emptyMap(),
    override val advertiserName: String = "",
    override val authorName: String = "",
    override val campaignId: Int? = null,
    val displayHtml: String = "",
    val displayWidth: Int = 0,
    val displayHeight: Int = 0,
) : CoreAdData()

/**
 * Unlike the native class, where the "isiData" key fills mainContent, here that key fills this
 * class's own nullable isiData, which stays null when the key is absent. htmlContent defaults to
 * empty.
 */
@Serializable
@SerialName("story")
data class CoreStoryAdData(
    override val impressionUrl: String = "",
    @SerialName("rateType") override val height: Int = 0,
    @SerialName("campaignID") override val width: Int = 0,
    override val headline: String = "",
    override val body: String = "",
    override val imageUrls: List<String> = emptyList(),
    @SerialName("trackShareLink") override val callToAction: String = "",
    @SerialName("ctaURL") override val videoUrl: String = "",
    @SerialName("adChoicesUrl") override val clickUrl: String = "",
    override val omSdkTrackingData: List<OMSDKTrackingData>? = null,
    @SerialName("date") override val landingPage: String = "",
    override val adSlotName: String = "",
    @SerialName("shareUrl") override val creativeId: String = "",
    @SerialName("advertiserID") override val priority: Int = 0,
    @SerialName("adID") override val adId: Int = 0,
    override val extras: Map<String, String> = emptyMap(),
    override val advertiserName: String = "",
    override val authorName: String = "",
    override val campaignId: Int? = null,
    val htmlContent: String = "",
    val isiData: ISIContent? = null,
) : CoreAdData()
