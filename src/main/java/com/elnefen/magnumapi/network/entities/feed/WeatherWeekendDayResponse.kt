/*
 * Holds one weekend day's description and icon for day and night, each nullable, as a
 * Java-Serializable value.
 */
package com.elnefen.magnumapi.network.entities.feed

import java.io.Serializable

data class WeatherWeekendDayResponse(
    val desc_day: String?,
    val icon_day: String?,
    val desc_night: String?,
    val icon_night: String?
) : Serializable
