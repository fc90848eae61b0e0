/*
 * Holds the values needed to build one OpenWrap ad request.
 */
package com.torneren.android.app.videoplayer.openwrap

data class OpenWrapConfig(
    val publisherId: String,
    val profileId: Int,
    val adUnitId: String,
    val adSize: Pair<Int, Int>,
    val playStoreUrl: String
)
