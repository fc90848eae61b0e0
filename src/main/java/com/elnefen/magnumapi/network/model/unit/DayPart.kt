/*
 * DAY is declared first, so both ordinal and natural ordering put it before NIGHT.
 */
package com.elnefen.magnumapi.network.model.unit

/**
 * The half of a day a text forecast describes.
 */
enum class DayPart {
    DAY,
    NIGHT
}
