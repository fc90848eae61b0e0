/*
 * Holds player customization settings as a flat serializable record of optional booleans, integers
 * and strings.
 */
package com.quadator.connatixplayersdk.external

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes to null, and an empty
 * object yields an all-null instance.
 */
@Serializable
internal data class CustomizationSurrogate(
    val responsive: Boolean? = null,
    val ratioWidth: Int? = null,
    val ratioHeight: Int? = null,
    val fixedWidth: Int? = null,
    val fixedHeight: Int? = null,
    val showMuteWatermark: Boolean? = null,
    val showExpandButton: Boolean? = null,
    val closedCaptionDefault: Boolean? = null,
    val closedButtonState: Int? = null,
    val iconsColor: String? = null,
    val accentColor: String? = null,
    val tooltipTextColor: String? = null,
    val tooltipBackgroundColor: String? = null,
    val logoPosition: Int? = null,
    val logoURL: String? = null,
    val orientation: Int? = null,
    val enableNewUI: Boolean? = null,
)
