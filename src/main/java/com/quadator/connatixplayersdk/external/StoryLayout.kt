/*
 * Maps integer codes 0 and 1 to story layouts.
 */
package com.quadator.connatixplayersdk.external

enum class StoryLayout(val value: Int) {
    PORTRAIT(0),
    LANDSCAPE(1);
    companion object {
        /**
         * Other codes, such as 2, throw NoSuchElementException.
         */
        fun fromInt(value: Int) = StoryLayout.values().first { it.value == value }
    }
}
