/*
 * Pairs a list of closings with a search message; neither is declared nullable.
 */
package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.content.weather.Closing
import java.io.Serializable

data class ClosingsData(
    val closings: List<Closing>,
    val searchMessage: String
) : Serializable
