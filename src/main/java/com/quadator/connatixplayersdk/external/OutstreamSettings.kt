/*
 * Holds the outstream player's after-ad behaviour and serializes it through a surrogate with
 * identical nullable fields. Both directions copy the two Booleans straight across, so null stays
 * null. An unset option is therefore absent or null in the output, never false.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * How an outstream (ad-only) player behaves once its ad is over.
 */
@Serializable(with = OutstreamSettingsSerializer::class)
data class OutstreamSettings(
    val collapseWhenFinished: Boolean? = null,
    val showCloseButton: Boolean? = null
)

@Serializable
internal data class OutstreamSettingsSurrogate(
    val collapseWhenFinished: Boolean? = null,
    val showCloseButton: Boolean? = null
)

internal object OutstreamSettingsSerializer : KSerializer<OutstreamSettings> {
    override val descriptor: SerialDescriptor = OutstreamSettingsSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: OutstreamSettings) {
        encoder.encodeSerializableValue(
            OutstreamSettingsSurrogate.serializer(),
            OutstreamSettingsSurrogate(value.collapseWhenFinished, value.showCloseButton)
        )
    }

    override fun deserialize(decoder: Decoder): OutstreamSettings {
        // Missing fields decode as null through the surrogate's defaults, so an empty object
        // yields OutstreamSettings() with both options unset.
        val surrogate = decoder.decodeSerializableValue(OutstreamSettingsSurrogate.serializer())
        return OutstreamSettings(surrogate.collapseWhenFinished, surrogate.showCloseButton)
    }
}
