package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * Serialized shape of a playspace config; app and player settings go through their own
 * serializers, and every field left null falls back to its default when decoding.
 */
@Serializable
private data class PlayspaceConfigSurrogate(
    val playerId: String,
    val customerId: String,
    val storyId: String? = null,
    @Serializable(with = AppSettingsSerializer::class)
    var _appSettings: AppSettings,
    @Serializable(with = PlayerSettingsSerializer::class)
    val settings: PlayerSettings? = null,
    val customParam1: String? = null,
    val customParam2: String? = null,
    val customParam3: String? = null,
    val customParam4: String? = null,
    val customParam5: String? = null
)
