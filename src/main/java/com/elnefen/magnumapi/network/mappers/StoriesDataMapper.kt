/*
 * Keeps only the StoryUnit entries of a stories response that have both a type and a media type,
 * and turns a missing page into 1.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.StoriesDataResponse
import com.elnefen.magnumapi.network.model.data.StoriesData
import com.elnefen.magnumapi.network.model.unit.StoryUnit

class StoriesDataMapper : BaseMapper<StoriesDataResponse, StoriesData> {

    override fun map(source: StoriesDataResponse): StoriesData {
        // Units of any other class are left out silently; they do not cause an error.
        val units = source.units
            .makeSafe()
            .filterIsInstance<StoryUnit>()
            .filter { it.type != null && it.media?.type != null }

        return StoriesData(
            page = source.page ?: 1,
            units = units
        )
    }
}
