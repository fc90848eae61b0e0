package com.quadator.connatixplayersdk.external

/**
 * Lists how the player moves on to the next video, with the Int codes PlayerSettings writes.
 */
enum class NextVideoMode(val value: Int) {
    AUTO(0),
    MANUAL(1),
    NONE(2);

    companion object {
        /**
         * Throws NoSuchElementException for any value other than 0, 1 or 2.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
