/*
 * Data class of player display options: sizing, button and caption flags, colors, logo and
 * orientation. Every option is nullable, and serialization goes through CustomizationSerializer
 * instead of generated code.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

@Serializable(with = CustomizationSerializer::class)
data class Customization(val responsive: Boolean?,
                         val ratioWidth: Int?,
                         val ratioHeight: Int?,
                         val fixedWidth: Int?,
                         val fixedHeight: Int?,
                         val showMuteWatermark: Boolean?,
                         val showExpandButton: Boolean?,
                         val closedCaptionDefault: Boolean?,
                         val iconsColor: String?,
                         val accentColor: String?,
                         val tooltipTextColor: String?,
                         val tooltipBackgroundColor: String?,
                         val logoPosition: LogoPosition?,
                         val logoURL: String?,
                         val orientation: StoryOrientation?,
                         val enableNewUI: Boolean? = null) {
    /**
     * Only this class can set it, and its body never does, so it stays 0; it is encoded but not
     * restored on decode.
     */
    var closeButtonState: Int = 0
        private set
}
