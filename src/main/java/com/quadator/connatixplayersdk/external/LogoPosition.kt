package com.quadator.connatixplayersdk.external

/**
 * Lists where the logo sits in the player, each with the Int code it is stored as; fromInt maps a
 * code back.
 */
enum class LogoPosition(val value: Int) {
    TOP_LEFT(0),
    TOP_RIGHT(1),
    BOTTOM_LEFT(2),
    BOTTOM_RIGHT(3);

    companion object {
        /**
         * Throws NoSuchElementException for any value other than 0 to 3.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
