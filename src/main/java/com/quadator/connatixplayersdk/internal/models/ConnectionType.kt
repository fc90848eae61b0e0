/*
 * Maps network types to the Int codes 0 to 3.
 */
package com.quadator.connatixplayersdk.internal.models

/**
 * Network type told to the player (AppSettings.connectionType, JSBaseAPI.updateConnectionType).
 */
enum class ConnectionType(val value: Int) {
    UNKNOWN(0),
    ETHERNET(1),
    WIFI(2),
    CELLULAR(3);

    companion object {
        /**
         * Throws NoSuchElementException for any code other than 0 to 3, since first finds no
         * match.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
