/*
 * Holds a playspace configuration whose serialization goes through PlayspaceConfigSerializer
 * rather than generated code, so any field change must also be reflected there. Only _appSettings
 * is mutable after construction.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable playspace configuration model, encoded through [PlayspaceConfigSerializer].
 */
@Serializable(with = PlayspaceConfigSerializer::class)
data class PlayspaceConfig(
    val playerId: String,
    val customerId: String,
    val storyId: String?,
    var _appSettings: AppSettings,
    val settings: PlayerSettings?,
    val customParam1: String?,
    val customParam2: String?,
    val customParam3: String?,
    val customParam4: String? = null,
    val customParam5: String? = null,
) {
    /**
     * Leaves all five custom parameters null, which is equivalent to omitting them.
     */
    constructor(
        playerId: String,
        customerId: String,
        storyId: String?,
        _appSettings: AppSettings,
        settings: PlayerSettings?,
    ) : this(playerId, customerId, storyId, _appSettings, settings, null, null, null, null, null)

    /**
     * Minimal form in which storyId, settings and every custom parameter are null.
     */
    constructor(
        playerId: String,
        customerId: String,
        _appSettings: AppSettings,
    ) : this(playerId, customerId, null, _appSettings, null, null, null, null, null, null)
}
