/*
 * Immutable Serializable value of four non-null strings; start and end times stay as unparsed
 * text.
 */
package com.elnefen.magnumapi.network.model.content.weather

import java.io.Serializable

data class Alert(
        val type: String,
        val text: String,
        val start_time_utc: String,
        val end_time_utc: String
) : Serializable
