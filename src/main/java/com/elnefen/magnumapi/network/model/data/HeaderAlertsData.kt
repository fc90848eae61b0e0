/*
 * Bundles the alert bar with optional simple weather and nowcast data.
 */
package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.model.content.AlertBarData
import java.io.Serializable

/**
 * Only alertbar is required; weather and nowcast may be null.
 */
data class HeaderAlertsData(
    val alertbar: AlertBarData,
    val weather: SimpleWeather?,
    val nowcast: NowcastData?
) : Serializable
