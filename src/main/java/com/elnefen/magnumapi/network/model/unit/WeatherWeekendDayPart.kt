/*
 * Serializable value describing one weekend weather entry: a weekday number, title, description
 * and icon type.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.WeatherIconType

import java.io.Serializable

data class WeatherWeekendDayPart(
        val weekDay: Int,
        val title: String,
        val description: String,
        val icon: WeatherIconType
) : Serializable
