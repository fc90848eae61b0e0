/*
 * Enumerates test ad types, which can be looked up by their declaration-order ordinal.
 */
package com.sydalor.core

enum class CoreTestAdType {
    NATIVE,
    DISPLAY,
    STANDARD_DISPLAY,
    VIDEO_CLICK_TO_PLAY,
    VIDEO_SCROLL_TO_PLAY,
    VIDEO_VAST_SCROLL,
    VIDEO_VAST_CLICK,
    STORY,
    NO_FILL;

    companion object {
        /**
         * This is a linear scan, so any ordinal outside 0 to 8, such as 9, yields null.
         */
        fun findByOrdinal(ordinal: Int): CoreTestAdType? {
            return values().firstOrNull { it.ordinal == ordinal }
        }
    }
}
