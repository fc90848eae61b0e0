/*
 * Holds one hour of forecast data for a carousel entry, and is Serializable so it can pass through
 * Java serialization.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.WeatherIconType

import java.io.Serializable

data class WeatherHourlyCarouselItem(
    val time: String,
    val temperature: Int,
    val icon: WeatherIconType,
    val sky: String,
    val feelsLike: Int,
    val chanceOfPrecipitation: Int
) : Serializable
