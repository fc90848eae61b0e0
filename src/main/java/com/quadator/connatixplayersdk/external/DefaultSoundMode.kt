/*
 * Sound mode with int codes; fromInt throws NoSuchElementException for an unknown code.
 */
package com.quadator.connatixplayersdk.external

enum class DefaultSoundMode(val value: Int) {
    OFF(0), ON(1), ON_HOVER(2);

    companion object {
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
