/*
 * Carries one weather widget's data: station, location, current conditions with their icon type,
 * and the temperature kept as text.
 */
package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.widget.WidgetAlerts
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit
import java.io.Serializable

/**
 * Alerts and top story default to null when they are not supplied.
 */
data class WidgetData(
    val station: String,
    val zip: String,
    val icon: WeatherIconType,
    val conditions: String,
    val city: String,
    val state: String,
    val temp: String,
    val alerts: WidgetAlerts? = null,
    val top_story: TopStoryUnit? = null
) : Serializable
