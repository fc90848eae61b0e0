/*
 * Feed unit describing current weather for one location, tagged weather_lead through the FeedUnit
 * constructor.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.type.WeatherIconType

/**
 * Omitted defaulted fields fall back to empty text, zero counts, zip "00000" or the unknown icon.
 * The nullable fields have no default, so callers must pass each one, even as null.
 */
data class WeatherLeadUnit(
    val alerts: Int = 0,
    val city: String = "",
    val state: String = "",
    val zip: String = "00000",
    val temp: Int?,
    val tz_long: String?,
    val icon: WeatherIconType = WeatherIconType.unknown,
    val feelsLike: Int?,
    val conditions: String = "",
    val chancePrecip: Int?,
    val windDirection: String?,
    val windSpeed: Int?,
    val humidity: Int?,
    val sunrise: String?,
    val sunset: String?,
    val recordHigh: Int?,
    val recordLow: Int?,
    val radarUrl: String = "",
    val miniOutlook: List<MiniOutlookItem> = emptyList(),
    val closings: Int = 0
) : FeedUnit(UnitType.weather_lead)
