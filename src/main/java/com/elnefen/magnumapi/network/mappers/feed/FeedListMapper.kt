/*
 * Maps a list of feed units. Units with a null type are dropped, and each weather or hurricane
 * response is replaced by the model its own mapper returns. Section units are mapped recursively,
 * and their child list is replaced in place. An exception while mapping one unit is logged and
 * only that unit is dropped, so one bad unit does not fail the whole list.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.entities.feed.HurricaneThreatMeterUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHomeUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHourlyCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherLeadUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendUnitResponse
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit

class FeedListMapper(
    private val simpleWeather: SimpleWeather? = null,
    private val fullWeather: FullWeather.BodyResponse? = null
) : BaseMapper<List<FeedUnit>?, List<FeedUnit>> {
    override fun map(source: List<FeedUnit>?): List<FeedUnit> = source
        .makeSafe()
        .filter { it.type != null }
        .mapNotNull {
            // The weather mappers need simpleWeather and/or fullWeather. If these were not
            // supplied, !! throws NullPointerException, and the catch below turns that into a
            // dropped unit.
            try {
                when (it) {
                    is WeatherLeadUnitResponse -> WeatherLeadUnitMapper(simpleWeather!!, fullWeather!!).map(it)
                    is WeatherHomeUnitResponse -> WeatherHomeUnitMapper().map(it)
                    is WeatherWeekendUnitResponse -> WeatherWeekendUnitDataMapper(fullWeather!!).map(it)
                    is WeatherHourlyCarouselUnitResponse -> WeatherHourlyCarouselUnitMapper(fullWeather!!).map(it)
                    is WeatherExtendedCarouselUnitResponse -> WeatherExtendedCarouselUnitMapper(fullWeather!!).map(it)
                    is SectionUnit -> {
                        // This changes the existing SectionUnit instead of copying it. Nested
                        // sections recurse to any depth.
                        it.units = map(it.units)
                        it
                    }
                    is HurricaneThreatMeterUnitResponse -> HurricaneThreatMeterUnitMapper().map(it)
                    else -> it
                }
            } catch (e: Exception) {
                println("$LOG_TAG W: Error mapping feed unit: $it")
                e.printStackTrace()
                null
            }
        }
}
