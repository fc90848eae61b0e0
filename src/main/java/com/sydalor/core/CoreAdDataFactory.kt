/*
 * Turns a backend JSON ad into a typed CoreAdData subclass chosen by its integer "adType" field,
 * then stamps that type onto the result.
 */
package com.sydalor.core

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

object CoreAdDataFactory {
    fun createAdDataFromJson(jsonAd: JsonObject): CoreAdData {
        val decoder = Json { ignoreUnknownKeys = true }
        val adTypeElement = jsonAd["adType"]
            ?: throw Exception("adType in AdData is null")
        // The type is read with the default Json rather than the lenient decoder, so it must be a
        // plain integer.
        val adTypeValue = Json.decodeFromJsonElement<Int>(adTypeElement)
        // An unmatched number, such as 1 or 4, becomes NO_FILL and so throws below.
        val adType = CoreAdType.fromValue(adTypeValue) ?: CoreAdType.NO_FILL

        val ad: CoreAdData = when (adType) {
            CoreAdType.NATIVE -> decoder.decodeFromJsonElement<CoreNativeAdData>(jsonAd)
            CoreAdType.DISPLAY -> decoder.decodeFromJsonElement<CoreNativeAdData>(jsonAd)
            CoreAdType.STANDARD_DISPLAY -> decoder.decodeFromJsonElement<CoreStandardDisplayAdData>(jsonAd)
            CoreAdType.CLICK_TO_PLAY_VIDEO -> decoder.decodeFromJsonElement<CoreNativeVideoAdData>(jsonAd)
            CoreAdType.SCROLL_TO_PLAY_VIDEO -> decoder.decodeFromJsonElement<CoreNativeVideoAdData>(jsonAd)
            CoreAdType.STORY -> decoder.decodeFromJsonElement<CoreStoryAdData>(jsonAd)
            CoreAdType.NO_FILL -> throw IllegalStateException("Ad data incorrect ad type. Ad will not serve. Please contact an Acme representative at support@acme.example.")
        }

        // adType is @Transient, so decoding leaves it at NO_FILL until it is set here.
        ad.adType = adType
        return ad
    }
}
