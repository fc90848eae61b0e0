/*
 * Converts combined recommendation data into a non-live PlaylistItem marked as a recommendation,
 * keeping the full data as its source content.
 */
package com.torneren.android.app.feature_cream

import com.elnefen.android.hub.makeSafe
import com.torneren.android.app.videoplayer.PlaylistItem

class VideoRecommendationMapper {
    fun map(fullData: FullVideoRecommendationData): PlaylistItem? {
        val creamSourceData = fullData.creamSourceData
        // The first m3u8 flavor is preferred, with the first flavor of any type as the fallback.
        // With no flavors, or a chosen flavor lacking a url, no item is produced.
        val flavor = creamSourceData.flavors.makeSafe().firstOrNull {
            it.type == "m3u8"
        } ?: creamSourceData.flavors.makeSafe().firstOrNull()
        flavor ?: return null
        val url = flavor.url ?: return null

        // A missing title becomes an empty string.
        return PlaylistItem(
            title = creamSourceData.title ?: "",
            subtitle = creamSourceData.dek,
            url = url,
            isLive = false,
            id = creamSourceData.coid,
            videoUUID = creamSourceData.uuid,
            isRecommendation = true,
            sourceContent = fullData
        )
    }

}
