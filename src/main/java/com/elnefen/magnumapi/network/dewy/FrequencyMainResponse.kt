/*
 * Groups the stream, schedule, playlist, unit and meta parts of a frequency response. Each part is
 * nullable, so callers must handle it being absent. Unlike FeedDataResponse, meta has no default
 * and must be passed to the constructor.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.frequency.FrequencyPlaylist
import com.elnefen.magnumapi.network.model.frequency.FrequencyPrimaryStream
import com.elnefen.magnumapi.network.model.frequency.FrequencySchedule
import com.elnefen.magnumapi.network.model.frequency.FrequencyUnits

data class FrequencyMainResponse(
    val primary_stream: FrequencyPrimaryStream?,
    val schedule: List<FrequencySchedule>?,
    val playlists: List<FrequencyPlaylist>?,
    val units: List<FrequencyUnits>?,
    val meta: Meta?
)
