package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * Uses FeedUnit's default type and needs only full weather data by default.
 */
data class WeatherWeekendUnitResponse(
    val friday: WeatherWeekendDayResponse?,
    val saturday: WeatherWeekendDayResponse?,
    val sunday: WeatherWeekendDayResponse?,
    val tz: String?,
    val tz_long: String?
) : FeedUnit(), WeatherConsumer {
    /**
     * A var, unlike the full-data flag, so it can be reassigned after construction; starts false.
     */
    override var needsSimpleWeatherData = false
    // A getter, not a stored field: Gson builds this class without running its constructor.
    override val needsFullWeatherData get() = true
}
