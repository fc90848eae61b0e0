/*
 * Feed unit with a city and zip marked @Mappable that tells WeatherConsumer it needs only simple
 * weather data.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.WeatherConsumer

data class WeatherLocationUnit(
    @Mappable var city: String? = null,
    @Mappable var zip: String? = null
) : FeedUnit(), ApiMappable, WeatherConsumer {
    override fun postMap() { }

    /**
     * The private setter means only this class can change the flag, which starts false.
     */
    override var needsFullWeatherData: Boolean = false
        private set
    override val needsSimpleWeatherData: Boolean = true
}
