/*
 * Converts Customization to and from a flat surrogate for kotlinx.serialization. Encoding copies
 * each field and replaces LogoPosition and StoryOrientation with their int values. Decoding
 * reverses this through each enum's fromInt.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Serializes Customization through CustomizationSurrogate, with enums stored as their int values.
internal object CustomizationSerializer : KSerializer<Customization> {
    /**
     * Reuses the surrogate's descriptor so the declared schema matches exactly what serialize
     * writes and deserialize reads.
     */
    override val descriptor: SerialDescriptor = CustomizationSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Customization) {
        // closeButtonState is written here even though Customization's constructor cannot take it
        // back; a null enum stays null rather than becoming a default int.
        val surrogate = CustomizationSurrogate(
            value.responsive,
            value.ratioWidth,
            value.ratioHeight,
            value.fixedWidth,
            value.fixedHeight,
            value.showMuteWatermark,
            value.showExpandButton,
            value.closedCaptionDefault,
            value.closeButtonState,
            value.iconsColor,
            value.accentColor,
            value.tooltipTextColor,
            value.tooltipBackgroundColor,
            value.logoPosition?.value,
            value.logoURL,
            value.orientation?.value,
            value.enableNewUI
        )
        encoder.encodeSerializableValue(CustomizationSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): Customization {
        val surrogate = decoder.decodeSerializableValue(CustomizationSurrogate.serializer())
        // Enum fields come back as numbers, narrowed with toInt() and mapped to constants through
        // fromInt; null stays null.
        val logoPosition = surrogate.logoPosition?.let { LogoPosition.fromInt(it.toInt()) }
        val orientation = surrogate.orientation?.let { StoryOrientation.fromInt(it.toInt()) }
        // The decoded closeButtonState is dropped, so the returned object always has its initial
        // value 0.
        return Customization(
            surrogate.responsive,
            surrogate.ratioWidth,
            surrogate.ratioHeight,
            surrogate.fixedWidth,
            surrogate.fixedHeight,
            surrogate.showMuteWatermark,
            surrogate.showExpandButton,
            surrogate.closedCaptionDefault,
            surrogate.iconsColor,
            surrogate.accentColor,
            surrogate.tooltipTextColor,
            surrogate.tooltipBackgroundColor,
            logoPosition,
            surrogate.logoURL,
            orientation,
            surrogate.enableNewUI
        )
    }
}
