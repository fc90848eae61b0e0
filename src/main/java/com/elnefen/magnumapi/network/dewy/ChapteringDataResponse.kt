/*
 * Wraps a nullable list of chapter info entries in one object.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.model.data.ChapterInfo

data class ChapteringDataResponse(val chapters : List<ChapterInfo>?)
