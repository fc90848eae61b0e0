/*
 * Wraps one SimpleWeather under data and is Serializable, like its payload.
 */
package com.elnefen.magnumapi.network.dewy

import java.io.Serializable

data class SimpleWeatherResponse(
    val data: SimpleWeather
): Serializable
