package com.quadator.connatixplayersdk.external

/**
 * Lists story orientations with their Int codes; fromInt maps a code back and rejects any other
 * value.
 */
enum class StoryOrientation(val value: Int) {
    VERTICAL(0),
    HORIZONTAL(1);

    companion object {
        /**
         * Throws NoSuchElementException for any value other than 0 or 1.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
