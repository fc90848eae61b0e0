/*
 * Lists the ad types that can be requested for testing, including VAST variants and NO_FILL.
 */
package net.sydalor.sdk

enum class NtvTestAdType {
    NATIVE,
    DISPLAY,
    STANDARD_DISPLAY,
    VIDEO_CLICK_TO_PLAY,
    VIDEO_SCROLL_TO_PLAY,
    VIDEO_VAST_SCROLL,
    VIDEO_VAST_CLICK,
    STORY,
    NO_FILL
}
