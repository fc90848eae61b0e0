/*
 * A function object that converts WidgetDataResponse to WidgetData by calling WidgetDataMapper
 * directly, with no new instance per call.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.mappers.WidgetDataMapper
import com.elnefen.magnumapi.network.model.data.WidgetData

internal object WidgetDataConverter : (WidgetDataResponse) -> WidgetData{
    override operator fun invoke(original: WidgetDataResponse): WidgetData = WidgetDataMapper.map(original)
}
