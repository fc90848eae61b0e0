/*
 * Models one tab's content as optional widgets plus schedule and promo lists, which Gson reads
 * using the snake_case names in each annotation.
 */
package com.elnefen.magnumapi.network.model.ott

import com.google.gson.annotations.SerializedName
import com.elnefen.magnumapi.network.model.frequency.FrequencySchedule

/**
 * The JSON key promos fills promoShows.
 */
data class TabContentResponse(
    @SerializedName("nowcast_widget") val nowcastWidget: NowCastWidgetResponse?,
    @SerializedName("weather_widget") val weatherWidget: WeatherWidgetResponse?,
    @SerializedName("player_widget") val playerWidget: PlayerWidgetResponse?,
    @SerializedName("full_schedule") val fullSchedule: List<FrequencySchedule>?,
    @SerializedName("promos") val promoShows: List<PromoShowsResponse>?,
)
