package com.sydalor.core

// Ad Types enum class
enum class CoreAdType(val value: Int = 0) {
    /**
     * The numbers are the backend wire values and are not contiguous, so match by value, never by
     * ordinal.
     */
    NATIVE(0),
    DISPLAY(2),
    CLICK_TO_PLAY_VIDEO(3),
    SCROLL_TO_PLAY_VIDEO(5), // video autoplays when scrolled into view
    STANDARD_DISPLAY(6),
    STORY(7),
    NO_FILL(8);

    companion object {
        /**
         * Returns null for any value with no entry, for example 1 or 4.
         */
        fun fromValue(value: Int): CoreAdType? =
            values().firstOrNull { adType -> adType.value == value }
    }
}
