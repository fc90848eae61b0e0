/*
 * Holds the home weather unit's values: location, temperature, feels-like, conditions,
 * precipitation chance, radar link, a featured media stub and a closings count. It uses FeedUnit's
 * no-argument constructor, while the other feed units shown pass a UnitType.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.WeatherConsumer
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.unit.FeedUnit

/**
 * All ten string fields are marked Mappable and default to null. Closings defaults to 0 rather
 * than null, but it can still be given null explicitly.
 */
data class WeatherHomeUnitResponse(
        @Mappable
        val alerts: String? = null,
        @Mappable
        val city: String? = null,
        @Mappable
        val state: String? = null,
        @Mappable
        val zip: String? = null,
        @Mappable
        val temp: String? = null,
        @Mappable
        val icon: String? = null,
        @Mappable
        val feels_like: String? = null,
        @Mappable
        val conditions: String? = null,
        @Mappable
        val chance_precip: String? = null,
        @Mappable
        val radar_url: String? = null,
        val feature: MediaStub? = null,
        val closings: Int? = 0
) : FeedUnit(), ApiMappable, WeatherConsumer {

    /**
     * Both flags are true, so this unit asks for both simple and full weather data.
     */
    override val needsSimpleWeatherData = true
    override val needsFullWeatherData = true

    override fun postMap() {

    }
}
