/*
 * A function object that maps StoriesDataResponse to StoriesData, building a fresh
 * StoriesDataMapper on every invoke.
 */
package com.elnefen.magnumapi.network

import com.elnefen.magnumapi.network.dewy.StoriesDataResponse
import com.elnefen.magnumapi.network.mappers.StoriesDataMapper
import com.elnefen.magnumapi.network.model.data.StoriesData

internal object StoriesMapper : (StoriesDataResponse) -> StoriesData {

    override operator fun invoke(original: StoriesDataResponse): StoriesData = StoriesDataMapper().map(original)
}
