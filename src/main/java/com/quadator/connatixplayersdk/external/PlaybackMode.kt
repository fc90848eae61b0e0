package com.quadator.connatixplayersdk.external

/**
 * Lists how playback starts, with the Int codes PlayerSettings writes; fromInt reverses the
 * mapping.
 */
enum class PlaybackMode(val value: Int) {
    CLICK_TO_PLAY(0),
    AUTOPLAY(1),
    AUTOPLAY_IN_VIEW(2);

    companion object {
        /**
         * Throws NoSuchElementException for any value other than 0, 1 or 2.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
