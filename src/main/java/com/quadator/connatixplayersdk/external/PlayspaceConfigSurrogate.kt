/*
 * Converts PlayspaceConfig to and from serialized form by copying its ten fields into a private
 * serializable data class and letting that class's generated serializer do the work, with
 * dedicated serializers for the app and player settings fields.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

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

/**
 * Encodes PlayspaceConfig through the surrogate above (private to this file).
 */
internal object PlayspaceConfigSerializer : kotlinx.serialization.KSerializer<PlayspaceConfig> {
    /**
     * Reusing the surrogate's descriptor makes the serialized shape and field names exactly those
     * of the surrogate class.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PlayspaceConfigSurrogate.serializer().descriptor

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: PlayspaceConfig) {
        // Arguments are positional, so their order must match the surrogate's parameter order;
        // swapping two String fields would compile yet mislabel them.
        val surrogate = PlayspaceConfigSurrogate(
            value.playerId,
            value.customerId,
            value.storyId,
            value._appSettings,
            value.settings,
            value.customParam1,
            value.customParam2,
            value.customParam3,
            value.customParam4,
            value.customParam5
        )
        encoder.encodeSerializableValue(PlayspaceConfigSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): PlayspaceConfig {
        // playerId, customerId and _appSettings have no defaults, so input lacking them fails to
        // decode; absent optional fields become null.
        val s = decoder.decodeSerializableValue(PlayspaceConfigSurrogate.serializer())
        return PlayspaceConfig(
            s.playerId, s.customerId, s.storyId, s._appSettings, s.settings,
            s.customParam1, s.customParam2, s.customParam3, s.customParam4, s.customParam5
        )
    }
}
