/*
 * Holds advertising settings for kotlinx serialization, encoding each line item through
 * LineItemSerializer.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every property except lineItems defaults to null, so decoding accepts input that omits them,
 * while lineItems must be present.
 */
@Serializable
internal data class AdvertisingSurrogate(
    val lineItems: List<@Serializable(with = LineItemSerializer::class) LineItem>,
    val blockConnatixDemand: Boolean? = null,
    val timeBetweenAds: String? = null,
    val macros: JsonObject? = null,
    val preRollBreak: Int? = null,
    val postRollBreak: Int? = null,
    val maxNumberOfMidRolls: Int? = null,
    val slidesBeforeFirstAd: Int? = null,
    val slidesBetweenAds: Int? = null
)
