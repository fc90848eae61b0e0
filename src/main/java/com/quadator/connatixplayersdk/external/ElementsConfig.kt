/*
 * Defines the render configuration for an Elements player and how it is serialized. ElementsConfig
 * is never encoded directly. serialize copies every field into ElementsConfigSurrogate and encodes
 * that. deserialize decodes a surrogate and copies its fields back. So the field names and
 * optionality in the output are whatever the surrogate declares.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * What an Elements player is rendered with (the object handed to the page's render call),
 * encoded through ElementsConfigSurrogate.
 */
@Serializable(with = ElementsConfigSerializer::class)
data class ElementsConfig(
    val playerId: String,
    val customerId: String,
    var _appSettings: AppSettings,
    val settings: PlayerSettings? = null,
    val mediaId: String? = null,
    val mediaIdList: List<String>? = null,
    val useMediaIdListAsPlaylist: Boolean? = null,
    val playlistId: String? = null,
    val customParam1: String? = null,
    val customParam2: String? = null,
    val customParam3: String? = null,
    val customParam4: String? = null,
    val customParam5: String? = null
)

internal object ElementsConfigSerializer : KSerializer<ElementsConfig> {
    /**
     * Reusing the surrogate's descriptor means formats see exactly the surrogate's fields, so the
     * descriptor and the encoded data always agree.
     */
    override val descriptor: SerialDescriptor = ElementsConfigSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ElementsConfig) {
        // Arguments are positional and must follow the surrogate constructor's order. playerId,
        // customerId and the five customParam values are all Strings, so a reordering still
        // compiles but silently swaps values.
        val surrogate = ElementsConfigSurrogate(
            value.playerId,
            value.customerId,
            value._appSettings,
            value.settings,
            value.mediaId,
            value.mediaIdList,
            value.useMediaIdListAsPlaylist,
            value.playlistId,
            value.customParam1,
            value.customParam2,
            value.customParam3,
            value.customParam4,
            value.customParam5
        )
        encoder.encodeSerializableValue(ElementsConfigSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): ElementsConfig {
        val s = decoder.decodeSerializableValue(ElementsConfigSurrogate.serializer())
        // This is the same positional mapping in reverse. Every field comes back unchanged, and no
        // defaults are filled in here.
        return ElementsConfig(
            s.playerId, s.customerId, s._appSettings, s.settings, s.mediaId, s.mediaIdList,
            s.useMediaIdListAsPlaylist, s.playlistId, s.customParam1, s.customParam2,
            s.customParam3, s.customParam4, s.customParam5
        )
    }
}
