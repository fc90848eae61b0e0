/*
 * Holds player settings as a kotlinx-serializable class in which every property is nullable, with
 * raw Int codes for the playback, sound and next-video modes.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * Because every property defaults to null, decoding succeeds when any key is missing. The
 * customization, advertising and outstream settings values go through their named serializers
 * rather than generated ones.
 */
@Serializable
internal data class PlayerSettingsSurrogate(
    val playbackMode: Int? = null,
    val defaultSoundMode: Int? = null,
    val nextVideoMode: Int? = null,
    @Serializable(with = CustomizationSerializer::class)
    val customization: Customization? = null,
    val playlist: List<PlayItem>? = null,
    val disableAdvertising: Boolean? = null,
    @Serializable(with = AdvertisingSerializer::class)
    val advertising: Advertising? = null,
    val disableClickUrl: Boolean? = null,
    val disableCTARendering: Boolean? = null,
    val disableStoryProgressBarRendering: Boolean? = null,
    val disableTitleRendering: Boolean? = null,
    val outstreamAdAsContent: Boolean? = null,
    val pauseAdWhenFinished: Boolean? = null,
    @Serializable(with = OutstreamSettingsSerializer::class)
    val outstreamSettings: OutstreamSettings? = null
)
