/*
 * Implemented by feed units; each flag stands for one kind of weather data and is read before that
 * kind is fetched.
 */
package com.elnefen.magnumapi.network.model

/**
 * A feed unit that needs weather data to be mapped; the feed fetches only the kinds some unit
 * asks for.
 */
interface WeatherConsumer {
    val needsSimpleWeatherData: Boolean
    val needsFullWeatherData: Boolean
}
