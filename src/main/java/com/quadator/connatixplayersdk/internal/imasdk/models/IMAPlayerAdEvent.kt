/*
 * Turns a command name and its JSON payload from the page into a typed ad event. The type is
 * resolved first. The payload is then decoded with the serializer for that type: four commands
 * have their own payload classes, and every other type falls back to the generic payload.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import kotlinx.serialization.json.Json

/**
 * One command from the page's externalAdService (type plus its decoded payload), handed to
 * IMAPlayerController.handleEvent.
 */
internal data class IMAPlayerAdEvent(
    val type: IMAPlayerAdEventType,
    val payload: IMAExternalPayload?
) {
    companion object {
        /**
         * ignoreUnknownKeys lets the page send extra fields without making the decode fail.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Decodes the JSON the page sends with a command into the payload class of that command.
         */
        internal fun fromJS(rawType: String, data: String?): IMAPlayerAdEvent {
            val type = IMAPlayerAdEventType.fromString(rawType)
            // An empty string and the strings "undefined" and "null" all mean no payload, instead
            // of reaching the decoder and failing.
            val payload: IMAExternalPayload? = if (data.isNullOrEmpty() || data == "undefined" || data == "null") {
                null
            } else when (type) {
                IMAPlayerAdEventType.REQUEST_AD -> json.decodeFromString(IMAExternalRequestAdPayload.serializer(), data)
                IMAPlayerAdEventType.INIT_AD -> json.decodeFromString(IMAExternalInitAdPayload.serializer(), data)
                IMAPlayerAdEventType.RESIZE_AD -> json.decodeFromString(IMAExternalResizeAdPayload.serializer(), data)
                IMAPlayerAdEventType.SET_AD_VOLUME -> json.decodeFromString(IMAExternalSetAdVolumePayload.serializer(), data)
                else -> json.decodeFromString(IMAExternalGenericPayload.serializer(), data)
            }
            return IMAPlayerAdEvent(type, payload)
        }
    }
}
