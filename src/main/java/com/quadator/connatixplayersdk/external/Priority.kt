/*
 * Maps integer codes 0 to 3 to priority levels.
 */
package com.quadator.connatixplayersdk.external

enum class Priority(val value: Int) {
    HOUSE(0),
    DEFAULT(1),
    PREFERRED(2),
    TOP(3);

    companion object {
        /**
         * Unknown codes such as 4 throw NoSuchElementException.
         */
        fun fromInt(value: Int): Priority = Priority.values().first { it.value == value }
    }
}
