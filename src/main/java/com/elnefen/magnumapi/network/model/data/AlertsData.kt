/*
 * Holds weather alerts for one place, with its time zones and report time.
 */
package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.weather.Alert
import java.io.Serializable
import java.util.Date

/**
 * alerts may be null as well as empty.
 */
data class AlertsData(
    val city: String,
    val state: String,
    val zip: String,
    val tz: String,
    val tz_long: String,
    val report_time: Date,
    val alerts: List<Alert>?
) : Serializable
