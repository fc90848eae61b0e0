/*
 * Holds optional player settings and serializes them through PlayerSettingsSurrogate. On the way
 * out, the three enum settings become their Int codes. Everything else, including nested
 * Customization, Advertising and OutstreamSettings, passes through to the surrogate unchanged. On
 * the way in, the Ints go back through each enum's fromInt. Nulls are kept in both directions, so
 * an unset setting stays unset.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Player behaviour and look, written through PlayerSettingsSurrogate with enums as their int
 * values. Every setting is optional: an absent one is left to the player's own configuration.
 */
@Serializable(with = PlayerSettingsSerializer::class)
data class PlayerSettings(
    val playbackMode: PlaybackMode? = null,
    val defaultSoundMode: DefaultSoundMode? = null,
    val nextVideoMode: NextVideoMode? = null,
    val customization: Customization? = null,
    val playlist: List<PlayItem>? = null,
    val disableAdvertising: Boolean? = null,
    val advertising: Advertising? = null,
    val disableClickUrl: Boolean? = null,
    val disableCTARendering: Boolean? = null,
    val disableStoryProgressBarRendering: Boolean? = null,
    val disableTitleRendering: Boolean? = null,
    val outstreamAdAsContent: Boolean? = null,
    val pauseAdWhenFinished: Boolean? = null,
    val outstreamSettings: OutstreamSettings? = null
)

internal object PlayerSettingsSerializer : KSerializer<PlayerSettings> {
    /**
     * Formats see the surrogate's field names, with the three enum settings typed as Ints.
     */
    override val descriptor: SerialDescriptor = PlayerSettingsSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: PlayerSettings) {
        // Arguments are positional and must match the surrogate constructor. Seven of them are
        // Booleans, so a reordering still compiles but swaps those settings silently.
        val surrogate = PlayerSettingsSurrogate(
            value.playbackMode?.value,
            value.defaultSoundMode?.value,
            value.nextVideoMode?.value,
            value.customization,
            value.playlist,
            value.disableAdvertising,
            value.advertising,
            value.disableClickUrl,
            value.disableCTARendering,
            value.disableStoryProgressBarRendering,
            value.disableTitleRendering,
            value.outstreamAdAsContent,
            value.pauseAdWhenFinished,
            value.outstreamSettings
        )
        encoder.encodeSerializableValue(PlayerSettingsSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): PlayerSettings {
        val surrogate = decoder.decodeSerializableValue(PlayerSettingsSurrogate.serializer())
        // Only a present Int is converted. A code outside an enum's range, such as playbackMode 3,
        // makes PlaybackMode.fromInt throw NoSuchElementException, and the whole decode fails.
        return PlayerSettings(
            surrogate.playbackMode?.let { PlaybackMode.fromInt(it) },
            surrogate.defaultSoundMode?.let { DefaultSoundMode.fromInt(it) },
            surrogate.nextVideoMode?.let { NextVideoMode.fromInt(it) },
            surrogate.customization,
            surrogate.playlist,
            surrogate.disableAdvertising,
            surrogate.advertising,
            surrogate.disableClickUrl,
            surrogate.disableCTARendering,
            surrogate.disableStoryProgressBarRendering,
            surrogate.disableTitleRendering,
            surrogate.outstreamAdAsContent,
            surrogate.pauseAdWhenFinished,
            surrogate.outstreamSettings
        )
    }
}
