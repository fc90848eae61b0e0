/*
 * Declaration order is the display order, so values() lists the outlook as it is shown.
 */
package com.elnefen.magnumapi.network.model.unit

/**
 * The four parts of the weather lead's mini outlook, in the order they are shown.
 */
enum class WeatherDayPart {
    TODAY,
    TONIGHT,
    TOMORROW,
    TOMORROW_NIGHT
}
