/*
 * Maps the integer codes 0, 1 and 2 to track kinds; fromInt throws NoSuchElementException for any
 * other code.
 */
package com.quadator.connatixplayersdk.external

enum class TrackType(val value: Int) {
    MANUAL_SUBTITLE(0), AUTO_GENERATED_SUBTITLE(1), CLOSED_CAPTIONS(2);

    companion object {
        fun fromInt(value: Int) = TrackType.values().first { it.value == value }
    }
}
