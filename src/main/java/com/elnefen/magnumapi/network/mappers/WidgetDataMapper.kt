/*
 * Flattens a widget response into WidgetData. Missing text fields become empty strings and the
 * icon name becomes a WeatherIconType.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.elnefen.magnumapi.network.model.type.WeatherIconType
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit

object WidgetDataMapper : BaseMapper<WidgetDataResponse, WidgetData> {

    /**
     * top_story is used as it is when it is a TopStoryUnit. From a SectionUnit, the first
     * TopStoryUnit child is taken. Any other type, a null child list or no match gives null.
     */
    override fun map(source: WidgetDataResponse): WidgetData = WidgetData(
        station = source.station ?: "",
        zip = source.zip ?: "",
        icon = WeatherIconType.getIconType(source.icon),
        conditions = source.conditions ?: "",
        city = source.city ?: "",
        state = source.state ?: "",
        temp = source.temp ?: "",
        alerts = source.alerts,
        top_story = when (val unit = source.top_story) {
            is TopStoryUnit -> source.top_story as TopStoryUnit
            is SectionUnit -> unit.units?.firstOrNull { it is TopStoryUnit } as? TopStoryUnit
            else -> null
        }
    )
}
