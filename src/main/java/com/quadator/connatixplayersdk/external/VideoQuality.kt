/*
 * Maps resolutions such as 720 to quality levels; fromInt needs an exact match, so an input like
 * 500 throws NoSuchElementException instead of rounding.
 */
package com.quadator.connatixplayersdk.external

enum class VideoQuality(val value: Int) {
    LOW_144P(144),
    LOW_240P(240),
    MEDIUM_360P(360),
    MEDIUM_480P(480),
    HIGH_720P(720),
    HIGH_1080P(1080);

    companion object {
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
