/*
 * Defines the string names for external ad events and converts Google IMA SDK ad event types into
 * them. Each entry's value is its string name. fromString finds an entry by that exact string, and
 * fromIMAAdEvent converts an IMA event. REQUEST_SUCCESS, IMPRESSION, DURATION_CHANGE, STOP,
 * LINIAR_CHANGED, VOLUME_CHANGE and USER_CLOSE have no IMA source here, so they are reached only
 * through fromString.
 */
package com.quadator.connatixplayersdk.internal.imasdk.models

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType

internal enum class IMAExternalAdEventType(val value: String) {
    REQUEST_SUCCESS("requestSuccess"),
    AD_ERROR("adError"),
    CLICK("click"),
    LOADED("loaded"),
    IMPRESSION("impression"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    ALL_ADS_COMPLETED("allAdsCompleted"),
    DURATION_CHANGE("durationChange"),
    PAUSE("pause"),
    RESUME("resume"),
    STOP("stop"),
    LINIAR_CHANGED("liniarChanged"),
    SKIPPABLE_STATE_CHANGED("skippableStateChanged"),
    SKIP("skip"),
    VOLUME_CHANGE("volumeChange"),
    USER_CLOSE("userclose"),
    LOG("log")
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "userClose" does not find USER_CLOSE. If no
         * entry matches, first throws NoSuchElementException rather than returning null.
         */
        internal fun fromString(value: String) = entries.first { it.value == value}

        // IMA event types without a counterpart map to null
        internal fun fromIMAAdEvent(imaAdEvent: AdEvent): IMAExternalAdEventType? {
            return when (imaAdEvent.type) {
                // A failed ad-break fetch is reported as AD_ERROR. Both CLICKED and ICON_TAPPED
                // become CLICK, so the two cannot be told apart afterwards.
                AdEventType.AD_BREAK_FETCH_ERROR -> AD_ERROR
                AdEventType.ALL_ADS_COMPLETED -> ALL_ADS_COMPLETED
                AdEventType.CLICKED -> CLICK
                AdEventType.COMPLETED -> COMPLETE
                AdEventType.FIRST_QUARTILE -> FIRST_QUARTILE
                AdEventType.ICON_TAPPED -> CLICK
                AdEventType.LOADED -> LOADED
                AdEventType.LOG -> LOG
                AdEventType.MIDPOINT -> MIDPOINT
                AdEventType.PAUSED -> PAUSE
                AdEventType.RESUMED -> RESUME
                AdEventType.SKIPPABLE_STATE_CHANGED -> SKIPPABLE_STATE_CHANGED
                AdEventType.SKIPPED -> SKIP
                AdEventType.STARTED -> START
                AdEventType.THIRD_QUARTILE -> THIRD_QUARTILE
                else -> null
            }
        }
    }
}
