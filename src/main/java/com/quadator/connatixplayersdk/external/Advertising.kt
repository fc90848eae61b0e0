/*
 * Ad settings for the player, serialized through a hand-written KSerializer that copies every
 * field into AdvertisingSurrogate and back, so the wire format is the surrogate's. Only lineItems
 * is required; every other setting defaults to null.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

/**
 * Ad settings of PlayerSettings, written through AdvertisingSurrogate.
 */
@Serializable(with = AdvertisingSerializer::class)
data class Advertising(
    val lineItems: List<LineItem>,
    val blockConnatixDemand: Boolean? = null,
    val timeBetweenAds: String? = null,
    val macros: JsonObject? = null,
    val preRollBreak: Int? = null,
    val postRollBreak: Int? = null,
    val maxNumberOfMidRolls: Int? = null,
    val slidesBeforeFirstAd: Int? = null,
    val slidesBetweenAds: Int? = null
)

/**
 * Both directions pass the nine fields by position, so their order must match
 * AdvertisingSurrogate's constructor. A new setting has to be added to Advertising, to the
 * surrogate and to both calls here.
 */
internal object AdvertisingSerializer : KSerializer<Advertising> {
    /**
     * Reusing the surrogate's descriptor means formats see the surrogate's field names and
     * optionality.
     */
    override val descriptor: SerialDescriptor = AdvertisingSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Advertising) {
        val surrogate = AdvertisingSurrogate(
            value.lineItems,
            value.blockConnatixDemand,
            value.timeBetweenAds,
            value.macros,
            value.preRollBreak,
            value.postRollBreak,
            value.maxNumberOfMidRolls,
            value.slidesBeforeFirstAd,
            value.slidesBetweenAds
        )
        encoder.encodeSerializableValue(AdvertisingSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): Advertising {
        // Decoding runs entirely through the surrogate's generated serializer, and the values are
        // then copied over unchanged.
        val surrogate = decoder.decodeSerializableValue(AdvertisingSurrogate.serializer())
        return Advertising(
            surrogate.lineItems,
            surrogate.blockConnatixDemand,
            surrogate.timeBetweenAds,
            surrogate.macros,
            surrogate.preRollBreak,
            surrogate.postRollBreak,
            surrogate.maxNumberOfMidRolls,
            surrogate.slidesBeforeFirstAd,
            surrogate.slidesBetweenAds
        )
    }
}
