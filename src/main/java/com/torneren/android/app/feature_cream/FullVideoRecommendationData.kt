/*
 * Wraps one raw recommendation with the share URL and thumbnail taken from its matching feed unit.
 */
package com.torneren.android.app.feature_cream

import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.torneren.android.cream_api.model.VideoRecommendation

data class FullVideoRecommendationData(val creamSourceData: VideoRecommendation,
                                       val shareUrl: String?,
                                       val thumbnail: ImageStub?) {
    /**
     * This property is declared outside the constructor, so it takes no part in data-class
     * equality or copy.
     */
    var magnumData: DetailContent? = null
}
