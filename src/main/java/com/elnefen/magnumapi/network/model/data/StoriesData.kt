/*
 * Pairs a page number with that page's list of story units.
 */
package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.unit.StoryUnit

data class StoriesData(
    val page: Int,
    val units: List<StoryUnit>
)
