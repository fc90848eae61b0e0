/*
 * Holds the resolved values the nowcast player needs.
 */
package com.torneren.android.feature_nowcast.domain

import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.type.NowcastMode

/**
 * GetNowcastPlaybackData fills missing text, tags and DAI ID with empty strings, never null.
 */
data class NowcastPlaybackData(
    val nowcastData: NowcastData,
    val nowcastMode: NowcastMode,
    val streamUrl: String,
    val title: String,
    val headline: String,
    val prerollTag: String,
    val prerollVodTag: String,
    val googleDaiID: String,
    val googleDaiAdTagParams: Map<String, String>
)
