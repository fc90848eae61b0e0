/*
 * Holds a player configuration that kotlinx.serialization can encode and decode: two required ids
 * and app settings, plus optional player settings, media or playlist selection, and five custom
 * parameters.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * When decoding, playerId, customerId and _appSettings must be present, and every other field
 * falls back to null. Both settings types go through their own serializers.
 */
@Serializable
internal data class ElementsConfigSurrogate(
    val playerId: String,
    val customerId: String,
    @Serializable(with = AppSettingsSerializer::class)
    var _appSettings: AppSettings,
    @Serializable(with = PlayerSettingsSerializer::class)
    val settings: PlayerSettings? = null,
    val mediaId: String? = null,
    val mediaIdList: List<String>? = null,
    val useMediaIdListAsPlaylist: Boolean? = null,
    val playlistId: String? = null,
    val customParam1: String? = null,
    val customParam2: String? = null,
    val customParam3: String? = null,
    val customParam4: String? = null,
    val customParam5: String? = null,
)
