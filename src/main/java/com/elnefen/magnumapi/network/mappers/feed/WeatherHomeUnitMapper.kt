/*
 * Converts the home weather response, whose numeric fields arrive as strings, into the home unit.
 * Missing or unparsable text becomes an empty string and counts become zero, while temperatures
 * and precipitation chance stay nullable.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.WeatherHomeUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.WeatherHomeUnit

class WeatherHomeUnitMapper : BaseMapper<WeatherHomeUnitResponse, WeatherHomeUnit> {
    override fun map(source: WeatherHomeUnitResponse): WeatherHomeUnit {
        // Zip is normalised to five digits: "123" becomes "00123". Inputs such as "abc", "-5" or
        // "123456" fail the parse or the range check and yield an empty string.
        val zip = source.zip
            ?.toIntOrNull()
            ?.takeIf { it in 0..99999 }
            ?.toString()
            ?.padStart(5, '0')
            ?: ""

        return WeatherHomeUnit(
            alerts = source.alerts?.toIntOrNull() ?: 0,
            city = source.city ?: "",
            state = source.state ?: "",
            zip = zip,
            temp = source.temp?.toIntOrNull(),
            icon = WeatherIconType.getIconType(source.icon),
            feelsLike = source.feels_like?.toIntOrNull(),
            conditions = source.conditions ?: "",
            chancePrecip = source.chance_precip?.toIntOrNull(),
            radarUrl = source.radar_url ?: "",
            feature = source.feature,
            closings = source.closings ?: 0
        )
    }
}
