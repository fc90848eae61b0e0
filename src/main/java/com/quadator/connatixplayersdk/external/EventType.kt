/*
 * Maps the page's event names to the SDK's event kinds, with a lookup that gives null for an
 * unknown name rather than throwing.
 */
package com.quadator.connatixplayersdk.external

/**
 * Player events the page reports over the bridge (getPlayerEvent / playerIsRendered); value is
 * the name the page uses.
 */
enum class EventType(val value: String) {
    PLAYER_RENDERED("playerRendered"),
    VIDEO_STARTED("videoStarted");

    companion object {
        /**
         * Null for a name the SDK does not know.
         */
        fun fromString(value: String): EventType? = values().firstOrNull { it.value == value }
    }
}
