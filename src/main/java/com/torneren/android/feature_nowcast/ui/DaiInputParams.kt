/*
 * Groups a preroll tag, playlist item, daiAssetId and ad tag parameters into one data class value,
 * compared by all four fields.
 */
package com.torneren.android.feature_nowcast.ui

import com.torneren.android.app.videoplayer.PlaylistItem

data class DaiInputParams(
    val prerollTag: String, val playlistItem: PlaylistItem, val daiAssetId: String, val adTagParams: Map<String, String>
)
