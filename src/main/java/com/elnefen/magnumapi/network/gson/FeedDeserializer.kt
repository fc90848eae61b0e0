/*
 * Resolves a feed unit's concrete class in two passes. The first pass binds the JSON as a plain
 * FeedUnit with AppGson.SIMPLE only to read its type. The second pass binds the same element again
 * as the class chosen for that type. SIMPLE has no FeedUnit adapter, so the first pass cannot
 * recurse back into this deserializer. Most types are bound with SIMPLE, which lacks the date
 * adapter, the Content deserializer and post-processing; only section and mrec use CUSTOM. Any
 * result implementing ApiMappable has map() called before it is returned.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elnefen.android.hub.LOG_TAG
import com.elnefen.magnumapi.network.entities.feed.HurricaneThreatMeterUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherExtendedCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHomeUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherHourlyCarouselUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherLeadUnitResponse
import com.elnefen.magnumapi.network.entities.feed.WeatherWeekendUnitResponse
import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.map
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.CommerceUnit
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.MrecUnit
import com.elnefen.magnumapi.network.model.unit.NewsTeamUnit
import com.elnefen.magnumapi.network.model.unit.OnAirPromoUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.elnefen.magnumapi.network.model.unit.SponsorAdUnit
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit
import com.elnefen.magnumapi.network.model.unit.UtilityMapUnit
import com.elnefen.magnumapi.network.model.unit.VL1BoxUnit
import com.elnefen.magnumapi.network.model.unit.WeatherLocationUnit
import java.lang.reflect.Type

class FeedDeserializer : JsonDeserializer<FeedUnit?> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): FeedUnit? {
        // A null json makes this pass return null, and the check below then leaves unit null,
        // which is what gets returned.
        val baseUnit = AppGson.SIMPLE.fromJson(json, FeedUnit::class.java)
        var unit: FeedUnit? = null

        if (baseUnit != null && json != null) {
            // A unit whose type is missing falls through to else, which logs "null" as the name
            // and yields null. The same happens for any UnitType constant not listed here.
            unit = when (baseUnit.type) {
                UnitType.story -> AppGson.SIMPLE.fromJson(json, StoryUnit::class.java)
                UnitType.tab -> AppGson.SIMPLE.fromJson(json, TabUnit::class.java)
                UnitType.top_story -> AppGson.SIMPLE.fromJson(json, TopStoryUnit::class.java)
                // CUSTOM, unlike SIMPLE, applies ContentDeserializer, the UTC date adapter and the
                // post-processing factory to this unit's fields.
                UnitType.section -> AppGson.CUSTOM.fromJson(json, SectionUnit::class.java)
                UnitType.on_air_promo -> AppGson.SIMPLE.fromJson(json, OnAirPromoUnit::class.java)
                UnitType.vl1box -> AppGson.SIMPLE.fromJson(json, VL1BoxUnit::class.java)
                UnitType.weather_location -> AppGson.SIMPLE.fromJson(json, WeatherLocationUnit::class.java)
                UnitType.news_team -> AppGson.SIMPLE.fromJson(json, NewsTeamUnit::class.java)
                UnitType.mrec -> AppGson.CUSTOM.fromJson(json, MrecUnit::class.java)
                UnitType.sponsor -> AppGson.SIMPLE.fromJson(json, SponsorAdUnit::class.java)
                UnitType.weather_lead -> AppGson.SIMPLE.fromJson(json, WeatherLeadUnitResponse::class.java)
                UnitType.weather_home -> AppGson.SIMPLE.fromJson(json, WeatherHomeUnitResponse::class.java)
                UnitType.weather_hourly_carousel -> AppGson.SIMPLE.fromJson(json, WeatherHourlyCarouselUnitResponse::class.java)
                UnitType.weather_weekend -> AppGson.SIMPLE.fromJson(json, WeatherWeekendUnitResponse::class.java)
                UnitType.weather_extended_carousel -> AppGson.SIMPLE.fromJson(json, WeatherExtendedCarouselUnitResponse::class.java)
                UnitType.hurricane_threat_meter -> AppGson.SIMPLE.fromJson(json, HurricaneThreatMeterUnitResponse::class.java)
                UnitType.utility_map -> AppGson.SIMPLE.fromJson(json, UtilityMapUnit::class.java)
                UnitType.commerce -> AppGson.SIMPLE.fromJson(json, CommerceUnit::class.java)
                else -> {
                    println("$LOG_TAG W: Unrecognized UnitType: ${baseUnit.type?.name}")
                    null
                }
            }

            // map() runs only on a successfully bound unit, and its return value is discarded, so
            // only its side effects matter. Units that do not implement ApiMappable are returned
            // as bound.
            if (unit is ApiMappable) {
                unit.map()
            }
        }

        return unit
    }
}
