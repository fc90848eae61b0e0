/*
 * Holds the values for a weather widget: location, current conditions, temperature, alerts and a
 * top story feed unit. Every property defaults to null, so any subset of them can be supplied.
 */
package com.elnefen.magnumapi.network.entities

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.content.widget.WidgetAlerts
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import java.io.Serializable

/**
 * Only the six fields marked Mappable are var. Station, alerts and top_story cannot be reassigned
 * after construction, and Java serialization fails unless any non-null alerts and top_story values
 * are themselves serializable.
 */
data class WidgetDataResponse(
        val station: String? = null,
        @Mappable
        var zip: String? = null,
        @Mappable
        var icon: String? = null,
        @Mappable
        var conditions: String? = null,
        @Mappable
        var city: String? = null,
        @Mappable
        var state: String? = null,
        @Mappable
        var temp: String? = null,
        val alerts: WidgetAlerts? = null,
        val top_story: FeedUnit? = null
) : Serializable, ApiMappable {
    override fun postMap() {
    }
}
